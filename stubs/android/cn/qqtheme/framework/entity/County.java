// Stand-in for the AndroidPicker library (cn.qqtheme.framework, not served in the form called):
// a district (county) of city.json.
package cn.qqtheme.framework.entity;

public class County extends Area {
}
