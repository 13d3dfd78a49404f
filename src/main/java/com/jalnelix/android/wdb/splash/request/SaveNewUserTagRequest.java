/*
 * Serializable request that names a target service and carries a payload of tag strings.
 * serviceName starts with a fixed service name that the setter can replace. The payload wraps the
 * tag list in a nested serializable holder.
 */
package com.jalnelix.android.wdb.splash.request;

import java.io.Serializable;
import java.util.List;

public class SaveNewUserTagRequest implements Serializable {

    private String serviceName = "wd_save_new_user_tag";

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public NewUserTagList getPayload() {
        return payload;
    }

    public void setPayload(NewUserTagList payload) {
        this.payload = payload;
    }

    /**
     * Stays null until setPayload is called.
     */
    private NewUserTagList payload;

    public static class NewUserTagList implements Serializable {

        private List<String> tagList;


        public List<String> getTagList() {
            return tagList;
        }

        public void setTagList(List<String> tagList) {
            this.tagList = tagList;
        }

    }
}
