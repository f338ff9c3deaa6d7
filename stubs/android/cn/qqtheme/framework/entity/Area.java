// Stand-in for the AndroidPicker library (cn.qqtheme.framework, not served in the form called):
// an administrative area with the name field of the bundled city.json ({"areaName": "..."});
// read by fastjson through the setter.
package cn.qqtheme.framework.entity;

public class Area implements java.io.Serializable {
    private String areaName;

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
