/*
 * Plain holder for one caller, filled from CallDatabase rows; CallSettings.setCaller copies part
 * of it into the preferences.
 */
package cylezo.fakecallvideocat2game.catcallyou.fkcal;

/**
 * A saved contact or a built-in cat. With type 1, image and video hold resource ids as text;
 * otherwise they hold file paths.
 */
public class CallItem {
    private String id;
    private String name;
    private String number;
    /**
     * Starts as an empty string, while every other text field starts null.
     */
    private String age = "";
    private String image;
    private String video;
    /**
     * One flag covers both image and video: it is written through setType and read through
     * getImageType.
     */
    private int type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    /**
     * Returns the value setType stored; CallSettings.setCaller saves it as the caller type.
     */
    public int getImageType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
