// Stand-in for AddressSelector's (com.smarttop.library) City bean: the fields the app reads.
package com.smarttop.library.bean;

public class City {
    public String code;
    public String name;
}
