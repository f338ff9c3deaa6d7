// Stand-in for the AndroidPicker library (cn.qqtheme.framework, not served in the form called):
// province / city / district wheels over the entities parsed from city.json, reporting the picked
// Province, City and County.
package cn.qqtheme.framework.picker;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

public class AddressPicker extends LinkagePicker {

    public interface OnAddressPickListener {
        void onAddressPicked(Province province, City city, County county);
    }

    private final ArrayList<Province> provinces;
    private OnAddressPickListener listener;

    public AddressPicker(Activity activity, ArrayList<Province> provinces) {
        super(activity, new ArrayList<String>(), new ArrayList<ArrayList<String>>(),
                new ArrayList<ArrayList<ArrayList<String>>>());
        this.provinces = provinces != null ? provinces : new ArrayList<Province>();
        for (Province province : this.provinces) {
            firstList.add(province.getAreaName());
            ArrayList<String> cityNames = new ArrayList<>();
            ArrayList<ArrayList<String>> countyNames = new ArrayList<>();
            for (City city : citiesOf(province)) {
                cityNames.add(city.getAreaName());
                ArrayList<String> names = new ArrayList<>();
                for (County county : countiesOf(city)) {
                    names.add(county.getAreaName());
                }
                countyNames.add(names);
            }
            secondList.add(cityNames);
            thirdList.add(countyNames);
        }
    }

    private static List<City> citiesOf(Province province) {
        return province.getCities() != null ? province.getCities() : new ArrayList<City>();
    }

    private static List<County> countiesOf(City city) {
        return city.getCounties() != null ? city.getCounties() : new ArrayList<County>();
    }

    /** Share of the screen width given to the province, city and district columns. */
    public void setColumnWeight(double provinceWeight, double cityWeight, double countyWeight) {
        this.firstColumnWeight = provinceWeight;
        this.secondColumnWeight = cityWeight;
        this.thirdColumnWeight = countyWeight;
    }

    public void setOnAddressPickListener(OnAddressPickListener listener) {
        this.listener = listener;
    }

    /**
     * Reports the selected entities. Nothing is reported when there are no provinces; a city or
     * district level with no entries is reported as null.
     */
    @Override
    public void onSubmit() {
        if (listener == null || selectedFirstIndex < 0 || selectedFirstIndex >= provinces.size()) {
            return;
        }
        Province province = provinces.get(selectedFirstIndex);
        List<City> cities = citiesOf(province);
        City city = selectedSecondIndex >= 0 && selectedSecondIndex < cities.size() ? cities.get(selectedSecondIndex) : null;
        County county = null;
        if (city != null) {
            List<County> counties = countiesOf(city);
            county = selectedThirdIndex >= 0 && selectedThirdIndex < counties.size() ? counties.get(selectedThirdIndex) : null;
        }
        listener.onAddressPicked(province, city, county);
    }
}
