/*
 * Row type the sub-account list works with: the fields of a sub-account reply row plus a reference
 * to the SlideView the row is drawn in. The outer classes hold no fields and serve only to nest
 * ListBean.
 */
package com.ralrotia.xunsutransationplatform.modle;

import com.ralrotia.xunsutransationplatform.view.SlideView;

/**
 * Sub-account rows as the list shows them: the reply fields plus the SlideView each row is drawn
 * in.
 */
public class SubAccountModleList {

    public static class DataBean {

        public static class ListBean {

            /**
             * No reply field fills this; it is null until the list stores the row's view here.
             * Through it, code that holds only the row data can reach that row's slide state.
             */
            public SlideView slideView;

            public int account_id;
            public String avatar;
            public String company;
            public int create_time;
            public String email;
            public int id;
            public int is_delete;
            public int is_open;
            public String linkman;
            public String licence;
            public boolean master;
            public String phone;
            public String username;
            public int update_time;
            public int safe_level;
            public String tel;
            public String open_id;
            public String reason;
            public String mail;
        }
    }
}
