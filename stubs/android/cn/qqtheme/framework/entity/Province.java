// Stand-in for the AndroidPicker library (cn.qqtheme.framework, not served in the form called):
// a province of city.json, holding its cities under "cities".
package cn.qqtheme.framework.entity;

import java.util.ArrayList;
import java.util.List;

public class Province extends Area {
    private List<City> cities = new ArrayList<>();

    public List<City> getCities() {
        return cities;
    }

    public void setCities(List<City> cities) {
        this.cities = cities != null ? cities : new ArrayList<City>();
    }
}
