/*
 * Plain holder for one recommended app: a title, a url opened when the app is not installed, a
 * package name and an image url. Each field is set and read through its own getter and setter and
 * stays null until set.
 */
package com.obralix.marathi2017;

public class RecommendedApp {

    private String title, url, packageName, imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
