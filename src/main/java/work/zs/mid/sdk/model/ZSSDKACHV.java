/*
 * Mutable holder for one player role's report data: identity (user id, open UID, role id and name,
 * server id and name), level and VIP values, a currency balance with the before-and-change pair of
 * one adjustment, and several time stamps kept as strings. Every field starts with a default, so
 * getters return a value before any setter runs, except userStep, which stays null until set.
 * Setters store what they are given without checks, so null or any text passes straight through.
 */
package work.zs.mid.sdk.model;

public class ZSSDKACHV {

    /**
     * The time stamps in this class are strings, not numbers; nothing here parses them, so
     * whatever format the caller chooses is stored unchanged.
     */
    private String loginTime = "0";

    private String roleCTime = "0";

    private String roleLevelMTime = "0";

    /**
     * Starts at 0; nothing in this class gives its values a meaning or limits their range.
     */
    private int dataType = 0;

    private int yuanbao = 0;
    private int vip = 0;

    /**
     * The old and new levels are kept apart from level; setting them never updates level, and no
     * check ties the three together.
     */
    private int levelOld = 0;
    private int levelNew = 0;
    private int yuanbaoOld = 0;
    /**
     * yuanbaoOld and yuanbaoChange are stored as given and never combined: with old 100 and change
     * 30, yuanbao still holds whatever was last set, not 130.
     */
    private int yuanbaoChange = 0;
    /**
     * The only int field whose default is 1 rather than 0.
     */
    private int yuanbaoType = 1;

    private String yuanbaoChangeMsg = "";

    /**
     * Defaults to an empty string, while loginTime, roleCTime and roleLevelMTime default to "0",
     * so an "unset" check must compare against the default of the field in question.
     */
    private String yuanbaoTime = "";

    private int user_id = 0;

    /**
     * These accessors use roleId and roleName, which are declared further down; Java allows that
     * because field order does not matter to method bodies.
     */
    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    private String roleId = "0";
    private String roleName = "";

    private String serverID = "0";
    /**
     * serverName defaults to "0", the same as serverID, rather than to an empty string like
     * roleName.
     */
    private String serverName = "0";

    private String openUID = "";

    private int level = 0;

    private String logoutTime = "";

    /**
     * No initializer, so getUserStep returns null until setUserStep is called.
     */
    private String userStep;

    public String getUserStep() {
        return userStep;
    }

    public void setUserStep(String userStep) {
        this.userStep = userStep;
    }

    public String getYuanbaoTime() {
        return yuanbaoTime;
    }

    public void setYuanbaoTime(String yuanbaoTime) {
        this.yuanbaoTime = yuanbaoTime;
    }

    public int getYuanbaoType() {
        return yuanbaoType;
    }

    public void setYuanbaoType(int yuanbaoType) {
        this.yuanbaoType = yuanbaoType;
    }

    public String getYuanbaoChangeMsg() {
        return yuanbaoChangeMsg;
    }

    public void setYuanbaoChangeMsg(String yuanbaoChangeMsg) {
        this.yuanbaoChangeMsg = yuanbaoChangeMsg;
    }

    public int getYuanbaoChange() {
        return yuanbaoChange;
    }

    public void setYuanbaoChange(int yuanbaoChange) {
        this.yuanbaoChange = yuanbaoChange;
    }

    public String getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public int getYuanbao() {
        return yuanbao;
    }

    public void setYuanbao(int yuanbao) {
        this.yuanbao = yuanbao;
    }

    public int getLevelOld() {
        return levelOld;
    }

    public void setLevelOld(int levelOld) {
        this.levelOld = levelOld;
    }

    public int getLevelNew() {
        return levelNew;
    }

    public void setLevelNew(int levelNew) {
        this.levelNew = levelNew;
    }

    public int getYuanbaoOld() {
        return yuanbaoOld;
    }

    public void setYuanbaoOld(int yuanbaoOld) {
        this.yuanbaoOld = yuanbaoOld;
    }

    public String getLogoutTime() {
        return logoutTime;
    }

    public void setLogoutTime(String logoutTime) {
        this.logoutTime = logoutTime;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getRoleLevelMTime() {
        return roleLevelMTime;
    }

    public void setRoleLevelMTime(String roleLevelMTime) {
        this.roleLevelMTime = roleLevelMTime;
    }

    public String getRoleCTime() {
        return roleCTime;
    }

    public void setRoleCTime(String roleCTime) {
        this.roleCTime = roleCTime;
    }

    public String getServerID() {
        return serverID;
    }

    /**
     * The parameter is named server but is stored as the server ID; setServerName below takes the
     * same name for the server name.
     */
    public void setServerID(String server) {
        this.serverID = server;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String server) {
        this.serverName = server;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getOpenUID() {
        return openUID;
    }

    public void setOpenUID(String uid) {
        this.openUID = uid;
    }
}
