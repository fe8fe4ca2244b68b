/*
 * Holds the parsed contents of a web app's config: WebAppJsonParser fills it through Gson by
 * matching field names to JSON keys, and H5ResourceManager reads webApp's menuCode, componentId
 * and url from it. Each class here pairs getters and setters with a Parcel constructor and a
 * writeToParcel method that must list the fields in the same order, because Parcel values carry no
 * names. Nested Parcelables are written with writeParcelable and read back with the nested class's
 * loader, so a null section comes back as null after the round trip.
 */
package com.brivorio.webapp.utils.unpack;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Model of webApp.json as mapped by Gson, holding a "mellera" object and a "webApp" object. It is
 * also Parcelable so it can travel in a Bundle.
 */
public class WebAppJson implements Parcelable {

    /**
     * Filled from the JSON key mellera; null when that key is absent.
     */
    private MelleraInfo mellera;
    /**
     * Filled from the JSON key webApp, the section H5ResourceManager reads to build a menu entry.
     */
    private WebAppInfo webApp;

    public MelleraInfo getMellera() {
        return mellera;
    }

    public void setMellera(MelleraInfo mellera) {
        this.mellera = mellera;
    }

    public WebAppInfo getWebApp() {
        return webApp;
    }

    public void setWebApp(WebAppInfo webApp) {
        this.webApp = webApp;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor: mellera first, then webApp.
        dest.writeParcelable(this.mellera, flags);
        dest.writeParcelable(this.webApp, flags);
    }

    /**
     * No-argument constructor for plain creation; Gson can also create instances through it.
     */
    public WebAppJson() {
    }

    protected WebAppJson(Parcel in) {
        // Reads in the order writeToParcel wrote.
        this.mellera = in.readParcelable(MelleraInfo.class.getClassLoader());
        this.webApp = in.readParcelable(WebAppInfo.class.getClassLoader());
    }

    /**
     * Parcelable requires this public static CREATOR field to rebuild instances from a Parcel.
     */
    public static final Creator<WebAppJson> CREATOR = new Creator<WebAppJson>() {
        @Override
        public WebAppJson createFromParcel(Parcel source) {
            return new WebAppJson(source);
        }

        @Override
        public WebAppJson[] newArray(int size) {
            // Returns an array of nulls for the caller to fill.
            return new WebAppJson[size];
        }
    };

    /**
     * The "mellera" section of webApp.json: three strings, any of which may be null.
     */
    public static class MelleraInfo implements Parcelable {

        /**
         * Field names match the JSON keys; renaming one stops Gson from filling it.
         */
        private String melleraDescription;
        private String melleraName;
        private String melleraVersion;

        public String getMelleraDescription() {
            return melleraDescription;
        }

        public void setMelleraDescription(String melleraDescription) {
            this.melleraDescription = melleraDescription;
        }

        public String getMelleraName() {
            return melleraName;
        }

        public void setMelleraName(String melleraName) {
            this.melleraName = melleraName;
        }

        public String getMelleraVersion() {
            return melleraVersion;
        }

        public void setMelleraVersion(String melleraVersion) {
            this.melleraVersion = melleraVersion;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Three strings in fixed order; the Parcel constructor reads them back the same way.
            dest.writeString(this.melleraDescription);
            dest.writeString(this.melleraName);
            dest.writeString(this.melleraVersion);
        }

        public MelleraInfo() {
        }

        /**
         * Must read description, name and version in the order they were written.
         */
        protected MelleraInfo(Parcel in) {
            this.melleraDescription = in.readString();
            this.melleraName = in.readString();
            this.melleraVersion = in.readString();
        }

        /**
         * readParcelable in WebAppJson finds this field by name through the class loader it is
         * given, so it must stay public, static and named CREATOR.
         */
        public static final Creator<MelleraInfo> CREATOR = new Creator<MelleraInfo>() {
            @Override
            public MelleraInfo createFromParcel(Parcel source) {
                return new MelleraInfo(source);
            }

            @Override
            public MelleraInfo[] newArray(int size) {
                return new MelleraInfo[size];
            }
        };
    }

    /**
     * The webApp section: display texts, version data, menuCode, an optional url, an ext object,
     * and lists of component ids and plugins.
     */
    public static class WebAppInfo implements Parcelable {

        private String author;
        private String description;
        private String displayIcon;
        private String displayName;
        private String updateTime;
        private String webAppName;
        /**
         * Nested object with zh and en names.
         */
        private WebAppNameExBean webAppNameEx;
        private String appId;
        private String versionName;
        /**
         * Held as text rather than as a number.
         */
        private String versionCode;
        /**
         * H5ResourceManager turns this into a menu URL such as /webApp/demo.
         */
        private String menuCode;
        /**
         * An org.json object; in a Parcel it travels as its JSON text and is parsed again on read.
         */
        private JSONObject ext;
        private String icon;
        /**
         * When non-empty, the web app is loaded from this address instead of from its unpacked
         * files.
         */
        private String url;
        /**
         * Copied as a whole onto the H5Menu entry.
         */
        private List<String> componentId;
        /**
         * Each entry holds a plugin name and version.
         */
        private List<PluginListBean> pluginList;

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getDisplayIcon() {
            return displayIcon;
        }

        public void setDisplayIcon(String displayIcon) {
            this.displayIcon = displayIcon;
        }

        public String getDisplayName() {
            return displayName;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getWebAppName() {
            return webAppName;
        }

        public void setWebAppName(String webAppName) {
            this.webAppName = webAppName;
        }

        public WebAppNameExBean getWebAppNameEx() {
            return webAppNameEx;
        }

        public void setWebAppNameEx(WebAppNameExBean webAppNameEx) {
            this.webAppNameEx = webAppNameEx;
        }

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getVersionName() {
            return versionName;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }

        public String getVersionCode() {
            return versionCode;
        }

        public void setVersionCode(String versionCode) {
            this.versionCode = versionCode;
        }

        public String getMenuCode() {
            return menuCode;
        }

        public void setMenuCode(String menuCode) {
            this.menuCode = menuCode;
        }

        public JSONObject getExt() {
            return ext;
        }

        public void setExt(JSONObject ext) {
            this.ext = ext;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public List<PluginListBean> getPluginList() {
            return pluginList;
        }

        public void setPluginList(List<PluginListBean> pluginList) {
            this.pluginList = pluginList;
        }

        public List<String> getComponentId() {
            return componentId;
        }

        public void setComponentId(List<String> componentId) {
            this.componentId = componentId;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Sixteen values in fixed order; the Parcel constructor must mirror it exactly, or
            // later fields are read from the wrong slots.
            dest.writeString(this.author);
            dest.writeString(this.description);
            dest.writeString(this.displayIcon);
            dest.writeString(this.displayName);
            dest.writeString(this.updateTime);
            dest.writeString(this.webAppName);
            dest.writeParcelable(this.webAppNameEx, flags);
            dest.writeString(this.appId);
            dest.writeString(this.versionName);
            dest.writeString(this.versionCode);
            dest.writeString(this.menuCode);
            // JSONObject is not Parcelable, so it is written as its string form, or as null when
            // absent.
            dest.writeString(this.ext == null ? null : this.ext.toString());
            dest.writeString(this.icon);
            dest.writeString(this.url);
            // pluginList is written before componentId and read back in the same order.
            dest.writeTypedList(this.pluginList);
            dest.writeStringList(this.componentId);
        }

        public WebAppInfo() {
        }

        protected WebAppInfo(Parcel in) {
            this.author = in.readString();
            this.description = in.readString();
            this.displayIcon = in.readString();
            this.displayName = in.readString();
            this.updateTime = in.readString();
            this.webAppName = in.readString();
            this.webAppNameEx = in.readParcelable(WebAppNameExBean.class.getClassLoader());
            this.appId = in.readString();
            this.versionName = in.readString();
            this.versionCode = in.readString();
            this.menuCode = in.readString();
            // A null string means ext was null when it was written.
            String extJson = in.readString();
            // If the text does not parse, the exception is printed, ext stays null, and the
            // remaining fields are still read.
            try {
                this.ext = extJson == null ? null : new JSONObject(extJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            this.icon = in.readString();
            this.url = in.readString();
            // Returns null when a null list was written, matching writeTypedList.
            this.pluginList = in.createTypedArrayList(PluginListBean.CREATOR);
            // Likewise returns null for a componentId list that was null.
            this.componentId = in.createStringArrayList();
        }

        /**
         * Found by name through readParcelable in WebAppJson, so it must stay public, static and
         * named CREATOR.
         */
        public static final Creator<WebAppInfo> CREATOR = new Creator<WebAppInfo>() {
            @Override
            public WebAppInfo createFromParcel(Parcel source) {
                return new WebAppInfo(source);
            }

            @Override
            public WebAppInfo[] newArray(int size) {
                return new WebAppInfo[size];
            }
        };

        /**
         * Names keyed by zh and en, written and read in that order.
         */
        public static class WebAppNameExBean implements Parcelable {

            private String zh;
            private String en;

            public String getZh() {
                return zh;
            }

            public void setZh(String zh) {
                this.zh = zh;
            }

            public String getEn() {
                return en;
            }

            public void setEn(String en) {
                this.en = en;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.zh);
                dest.writeString(this.en);
            }

            public WebAppNameExBean() {
            }

            protected WebAppNameExBean(Parcel in) {
                this.zh = in.readString();
                this.en = in.readString();
            }

            /**
             * Found by name through readParcelable in WebAppInfo, so it must keep this name.
             */
            public static final Creator<WebAppNameExBean> CREATOR = new Creator<WebAppNameExBean>() {
                @Override
                public WebAppNameExBean createFromParcel(Parcel source) {
                    return new WebAppNameExBean(source);
                }

                @Override
                public WebAppNameExBean[] newArray(int size) {
                    return new WebAppNameExBean[size];
                }
            };
        }

        /**
         * One pluginList entry: a name string and a version string.
         */
        public static class PluginListBean implements Parcelable {

            private String pluginName;
            private String pluginVersion;

            public String getPluginName() {
                return pluginName;
            }

            public void setPluginName(String pluginName) {
                this.pluginName = pluginName;
            }

            public String getPluginVersion() {
                return pluginVersion;
            }

            public void setPluginVersion(String pluginVersion) {
                this.pluginVersion = pluginVersion;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Name before version; the Parcel constructor reads them in that order.
                dest.writeString(this.pluginName);
                dest.writeString(this.pluginVersion);
            }

            public PluginListBean() {
            }

            protected PluginListBean(Parcel in) {
                this.pluginName = in.readString();
                this.pluginVersion = in.readString();
            }

            /**
             * Passed directly to createTypedArrayList in WebAppInfo's Parcel constructor.
             */
            public static final Creator<PluginListBean> CREATOR = new Creator<PluginListBean>() {
                @Override
                public PluginListBean createFromParcel(Parcel source) {
                    return new PluginListBean(source);
                }

                @Override
                public PluginListBean[] newArray(int size) {
                    return new PluginListBean[size];
                }
            };
        }
    }
}
