// Stand-in for the AndroidPicker library (cn.qqtheme.framework, not served in the form called):
// an administrative area with the id and name fields of the bundled city.json
// ({"areaId": "...", "areaName": "..."}); read by fastjson through the setters.
package cn.qqtheme.framework.entity;

public class Area implements java.io.Serializable {
    private String areaId;
    private String areaName;

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    @Override
    public String toString() {
        return areaName;
    }
}
