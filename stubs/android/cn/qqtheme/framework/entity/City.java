// Stand-in for the AndroidPicker library (cn.qqtheme.framework, not served in the form called):
// a city of city.json, holding its districts under "counties".
package cn.qqtheme.framework.entity;

import java.util.ArrayList;
import java.util.List;

public class City extends Area {
    private List<County> counties = new ArrayList<>();

    public List<County> getCounties() {
        return counties;
    }

    public void setCounties(List<County> counties) {
        this.counties = counties != null ? counties : new ArrayList<County>();
    }
}
