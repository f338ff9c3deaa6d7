/*
 * Maps a response whose data holds a single int hasNotice.
 */
package com.ralrotia.xunsutransationplatform.modle;

public class H5BoardMessage extends BaseErrorModel {

    public DataBean data;



    public static class DataBean {

        public int hasNotice;


    }
}
