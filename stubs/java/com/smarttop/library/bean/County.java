// Stand-in for AddressSelector's (com.smarttop.library) County bean: the field the app reads.
package com.smarttop.library.bean;

public class County {
    public String code;
}
