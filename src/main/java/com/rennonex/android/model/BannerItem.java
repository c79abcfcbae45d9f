/*
 * Holds one banner's data as ten text fields behind plain getters and setters, which store and
 * return values unchanged with no checks; toString joins every field into one line.
 */
package com.rennonex.android.model;

import java.io.Serializable;

/**
 * Serializable lets instances go through Java object serialization, and since every field is a
 * String, all ten values are written with the object.
 */
public class BannerItem implements IModel, Serializable {

    /**
     * Each field, identifiers included, is kept as a String rather than parsed, and stays null
     * until its setter is called.
     */
    private String CategoryId;

    private String PAlbumId;

    private String VAlbumId;

    private String ExternalURL;

    private String ArticleId;

    private String BannerFileName;

    private String ProfileId;

    private String MenuId;

    private String BannerCode;

    private String BannerId;

    public String getCategoryId ()
    {
        return CategoryId;
    }

    public void setCategoryId (String CategoryId)
    {
        this.CategoryId = CategoryId;
    }

    public String getPAlbumId ()
    {
        return PAlbumId;
    }

    public void setPAlbumId (String PAlbumId)
    {
        this.PAlbumId = PAlbumId;
    }

    public String getVAlbumId ()
    {
        return VAlbumId;
    }

    public void setVAlbumId (String VAlbumId)
    {
        this.VAlbumId = VAlbumId;
    }

    public String getExternalURL ()
    {
        return ExternalURL;
    }

    public void setExternalURL (String ExternalURL)
    {
        this.ExternalURL = ExternalURL;
    }

    public String getArticleId ()
    {
        return ArticleId;
    }

    public void setArticleId (String ArticleId)
    {
        this.ArticleId = ArticleId;
    }

    public String getBannerFileName ()
    {
        return BannerFileName;
    }

    public void setBannerFileName (String BannerFileName)
    {
        this.BannerFileName = BannerFileName;
    }

    public String getProfileId ()
    {
        return ProfileId;
    }

    public void setProfileId (String ProfileId)
    {
        this.ProfileId = ProfileId;
    }

    public String getMenuId ()
    {
        return MenuId;
    }

    public void setMenuId (String MenuId)
    {
        this.MenuId = MenuId;
    }

    public String getBannerCode ()
    {
        return BannerCode;
    }

    public void setBannerCode (String BannerCode)
    {
        this.BannerCode = BannerCode;
    }

    public String getBannerId ()
    {
        return BannerId;
    }

    public void setBannerId (String BannerId)
    {
        this.BannerId = BannerId;
    }

    /**
     * The label reads "ClassPojo" rather than the class name, and an unset field prints as null
     * because string concatenation turns a null reference into the text "null"; for example, a new
     * item with only BannerId set to "7" ends with "MenuId = null, BannerCode = null, BannerId =
     * 7]".
     */
    @Override
    public String toString()
    {
        return "ClassPojo [CategoryId = "+CategoryId+", PAlbumId = "+PAlbumId+", VAlbumId = "+VAlbumId+", ExternalURL = "+ExternalURL+", ArticleId = "+ArticleId+", BannerFileName = "+BannerFileName+", ProfileId = "+ProfileId+", MenuId = "+MenuId+", BannerCode = "+BannerCode+", BannerId = "+BannerId+"]";
    }
}
