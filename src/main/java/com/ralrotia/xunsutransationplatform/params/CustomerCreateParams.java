/*
 * Carries the fields for creating a customer as public strings, from names and building data to
 * payment, contact, region and product info.
 */
package com.ralrotia.xunsutransationplatform.params;

public class CustomerCreateParams {

    public String fullName;
    public String shortName;
    public String buildingType;
    public String buildingArea;
    public String staff;
    public String address;
    public String machineNumber;
    public String payType;
    public String contactInfo;
    public String province;
    public String city;
    public String district;
    public String produteInfo;

    /**
     * Prints all thirteen fields as name='value' in an order that differs from the declaration
     * order, with address second. A null field prints as 'null' and an empty one as ''.
     */
    @Override
    public String toString() {
        return "CustomerCreateParams{" +
                "fullName='" + fullName + '\'' +
                ", address='" + address + '\'' +
                ", shortName='" + shortName + '\'' +
                ", buildingType='" + buildingType + '\'' +
                ", buildingArea='" + buildingArea + '\'' +
                ", staff='" + staff + '\'' +
                ", machineNumber='" + machineNumber + '\'' +
                ", payType='" + payType + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", district='" + district + '\'' +
                ", produteInfo='" + produteInfo + '\'' +
                ", contactInfo='" + contactInfo + '\'' +
                '}';
    }
}
