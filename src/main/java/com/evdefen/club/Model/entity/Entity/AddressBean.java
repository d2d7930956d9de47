/*
 * Declares an empty public class with no declared fields or methods.
 */
package com.evdefen.club.Model.entity.Entity;

public class AddressBean {
}
