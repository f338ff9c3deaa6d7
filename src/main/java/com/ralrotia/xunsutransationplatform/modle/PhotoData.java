package com.ralrotia.xunsutransationplatform.modle;

/**
 * One photo of PhotoPagerAdapter; b_Url is the address Glide loads.
 */
public class PhotoData {

    public String b_Url;
}
