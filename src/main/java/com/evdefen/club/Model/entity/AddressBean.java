/*
 * Three levels of a region tree: province, city and district. Each level has a label, a status
 * flag changed through its setter, and a child list where a lower level exists. Only status has a
 * setter; label and children come in with the objects as they are built.
 */
package com.evdefen.club.Model.entity;

import java.util.List;

/**
 * One province of assets/region.json ([{label, children:[{label, children:[{label}]}]}]), with its
 * cities and their districts. status is the picker's selection mark, not part of the file.
 */
public class AddressBean {

    private String label;
    private boolean status;
    /**
     * This stays null unless it is set when the object is built.
     */
    private List<CityBean> children;

    public String getLabel() {
        return label;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public List<CityBean> getChildren() {
        return children;
    }

    public static class CityBean {

        private String label;
        private boolean status;
        private List<AreaBean> children;

        public String getLabel() {
            return label;
        }

        public boolean isStatus() {
            return status;
        }

        public void setStatus(boolean status) {
            this.status = status;
        }

        public List<AreaBean> getChildren() {
            return children;
        }

        public static class AreaBean {

            private String label;
            private boolean status;

            public String getLabel() {
                return label;
            }

            public boolean isStatus() {
                return status;
            }

            public void setStatus(boolean status) {
                this.status = status;
            }
        }
    }
}
