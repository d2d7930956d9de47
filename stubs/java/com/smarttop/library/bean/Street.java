// Stand-in for AddressSelector's (com.smarttop.library) Street bean: the field the app reads.
package com.smarttop.library.bean;

public class Street {
    public String code;
}
