/*
 * Plain data holder for one profile: each field has a getter and a setter that only read and write
 * it, with no checks and no shared state.
 */
package app.model;

/**
 * The user's profile as the account service returns it. Fields that parseUserInfo skips keep these
 * defaults.
 */
public class UserInfo {
    private int bindQq;
    private int bindWx;
    private String bornDate;
    private int calorie;
    private int distance;
    /**
     * gender, goal, handedness, height and weight start at non-zero values (1, 5000, 1, 170, 60),
     * so a profile that was never filled still carries usable numbers; the other ints start at 0
     * and the strings at null.
     */
    private int gender = 1;
    private int goal = 5000;
    private int handedness = 1;
    private int height = 170;
    private int step;
    private int weight = 60;
    private String nickName;
    private String photoUrl;

    /**
     * No setter checks its range, so zero, negative or absurd heights, weights and goals are
     * stored exactly as given.
     */
    public int getBindQq() { return bindQq; }
    public void setBindQq(int bindQq) { this.bindQq = bindQq; }
    public int getBindWx() { return bindWx; }
    public void setBindWx(int bindWx) { this.bindWx = bindWx; }
    public String getBornDate() { return bornDate; }
    public void setBornDate(String bornDate) { this.bornDate = bornDate; }
    public int getCalorie() { return calorie; }
    public void setCalorie(int calorie) { this.calorie = calorie; }
    public int getDistance() { return distance; }
    public void setDistance(int distance) { this.distance = distance; }
    public int getGender() { return gender; }
    public void setGender(int gender) { this.gender = gender; }
    public int getGoal() { return goal; }
    public void setGoal(int goal) { this.goal = goal; }
    public int getHandedness() { return handedness; }
    public void setHandedness(int handedness) { this.handedness = handedness; }
    public int getHeight() { return height; }
    public void setHeight(int height) { this.height = height; }
    public int getStep() { return step; }
    public void setStep(int step) { this.step = step; }
    public int getWeight() { return weight; }
    public void setWeight(int weight) { this.weight = weight; }
    public String getNickName() { return nickName; }
    public void setNickName(String nickName) { this.nickName = nickName; }
    public String getPhotoUrl() { return photoUrl; }
    public void setPhotoUrl(String photoUrl) { this.photoUrl = photoUrl; }
}
