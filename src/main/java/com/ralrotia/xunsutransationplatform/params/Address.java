/*
 * Groups a province, a city and a county from the cn.qqtheme picker library into one holder with
 * public fields.
 */
package com.ralrotia.xunsutransationplatform.params;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

public class Address {
    public Province province;
    public City city;
    public County county;
}
