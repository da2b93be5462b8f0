package com.obralix.marathi2017;

/**
 * One stored ringtone: its name, its raw address and its favourite status ("1" or "0").
 */
public class RingtoneItem {

    private String name, address, status;

    public String getAddress() {
        return address;
    }

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
