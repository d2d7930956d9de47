// Stand-in for AddressSelector's (com.smarttop.library) Province bean: the fields the app reads.
package com.smarttop.library.bean;

public class Province {
    public String code;
    public String name;
}
