package com.brivorio.core.menu.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * 菜单. Comes from the server menu lists and from the modules' IMenuRegisterService. menuType 0 is
 * a router path, 1 an H5 page. Two menus are equal when their ids and urls are, so lists can be
 * compared and filtered with contains/removeAll.
 */
public class Menu implements Parcelable {

    private String menuId;
    private String menuName;
    private String menuUrl;
    private String menuIcon;
    private int menuType;

    /**
     * Local icons (normal, selected) used when the server gives no menuIcon.
     */
    public int[] defaultIcon;

    /**
     * The module that registered this menu.
     */
    public String moduleName;

    public Menu() {
    }

    public String getMenuId() {
        return menuId;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public String getMenuUrl() {
        return menuUrl;
    }

    public void setMenuUrl(String menuUrl) {
        this.menuUrl = menuUrl;
    }

    public String getMenuIcon() {
        return menuIcon;
    }

    public void setMenuIcon(String menuIcon) {
        this.menuIcon = menuIcon;
    }

    public int getMenuType() {
        return menuType;
    }

    public void setMenuType(int menuType) {
        this.menuType = menuType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Menu)) {
            return false;
        }
        Menu menu = (Menu) o;
        return Objects.equals(menuId, menu.menuId) && Objects.equals(menuUrl, menu.menuUrl);
    }

    @Override
    public int hashCode() {
        return Objects.hash(menuId, menuUrl);
    }

    protected Menu(Parcel in) {
        menuId = in.readString();
        menuName = in.readString();
        menuUrl = in.readString();
        menuIcon = in.readString();
        menuType = in.readInt();
        defaultIcon = in.createIntArray();
        moduleName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(menuId);
        dest.writeString(menuName);
        dest.writeString(menuUrl);
        dest.writeString(menuIcon);
        dest.writeInt(menuType);
        dest.writeIntArray(defaultIcon);
        dest.writeString(moduleName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Menu> CREATOR = new Creator<Menu>() {
        @Override
        public Menu createFromParcel(Parcel in) {
            return new Menu(in);
        }

        @Override
        public Menu[] newArray(int size) {
            return new Menu[size];
        }
    };
}
