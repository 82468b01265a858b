/*
 * Holds the category browser's channel data. ChannelsBean travels between components as a
 * Parcelable, writing and reading the name and then the section list in that order.
 */
package com.lorbetro.ai.model.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * The category browser's data: channels, each with the search keywords (sections) it offers.
 */
public class CategoryBean {

    /**
     * One channel: its name (the tab title) and its sections. Parcelable, because CategoryActivity
     * hands each channel to its page through the fragment arguments.
     */
    public static class ChannelsBean implements Parcelable {
        private String channel_name;
        private List<String> sections;

        public ChannelsBean(String channel_name, List<String> sections) {
            this.channel_name = channel_name;
            this.sections = sections;
        }

        /**
         * Reads the fields in the exact order writeToParcel wrote them; changing one order without
         * the other scrambles the data. The list is created first because readStringList fills an
         * existing list rather than returning one.
         */
        protected ChannelsBean(Parcel in) {
            channel_name = in.readString();
            sections = new ArrayList<>();
            in.readStringList(sections);
        }

        public String getChannel_name() {
            return channel_name;
        }

        public List<String> getSections() {
            return sections;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(channel_name);
            // A null sections list is written as a negative count and read back as an empty list,
            // not null.
            dest.writeStringList(sections);
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so no content flags are reported.
            return 0;
        }

        public static final Creator<ChannelsBean> CREATOR = new Creator<ChannelsBean>() {
            @Override
            public ChannelsBean createFromParcel(Parcel in) {
                return new ChannelsBean(in);
            }

            @Override
            public ChannelsBean[] newArray(int size) {
                // Used by the framework to build arrays of this type; the entries start null.
                return new ChannelsBean[size];
            }
        };
    }
}
