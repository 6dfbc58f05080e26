/*
 * Plain serializable holder for a list of user title strings, read and written only through its
 * getter and setter.
 */
package com.zenbetec.app.entity;

import java.io.Serializable;
import java.util.List;

public class UserTitleEntity implements Serializable {
    private List<String> usertitle;

    public List<String> getUsertitle() {
        return usertitle;
    }

    public void setUsertitle(List<String> usertitle) {
        this.usertitle = usertitle;
    }
}
