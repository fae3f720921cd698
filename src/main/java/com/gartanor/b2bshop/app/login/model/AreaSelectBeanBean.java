/*
 * Wraps the getprovinces reply as a list of regions. Each region has an id, which becomes the next
 * parentid, and a display name. Regions are Serializable so a chain of them can travel in an
 * Intent extra; the wrapper itself is not Serializable.
 */
package com.gartanor.b2bshop.app.login.model;

import java.io.Serializable;
import java.util.List;

public class AreaSelectBeanBean {
    private List<GetprovincesBean> getprovinces;

    public List<GetprovincesBean> getGetprovinces() {
        return getprovinces;
    }

    public static class GetprovincesBean implements Serializable {
        private int FRegionId;
        private String FRegionName;

        public int getFRegionId() {
            return FRegionId;
        }

        public String getFRegionName() {
            return FRegionName;
        }
    }
}
