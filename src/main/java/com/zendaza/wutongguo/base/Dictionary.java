/*
 * Plain data holder for one selectable list entry: a numeric id, a display string, optional
 * content and abbreviation text, parent ids, selection and tab-selection flags, a selected count
 * and a free integer flag. Each constructor first resets every field to 0, empty string or false,
 * then overwrites only the fields its parameters name, so anything a constructor does not take
 * keeps that default. Overloads are picked by argument types; afterwards state is read and changed
 * through the getters and setters, and ID and ParentID can also be written directly.
 */
package com.zendaza.wutongguo.base;

public class Dictionary extends BaseBean {
    private String Abbr;
    /**
     * Filled from the typeID parameter of the five- and seven-argument constructors only.
     */
    private int DataId;
    /**
     * Public as well as reachable through getID/setID, so direct writes bypass the setter;
     * ParentID works the same way.
     */
    public int ID;
    private boolean IsSelect;
    private boolean IsTabSelected;
    public int ParentID;
    /**
     * Set only by the (int, String, int, int) constructor and setParentID2; every other
     * constructor leaves it 0.
     */
    private int ParentID2;
    private int SelectedNum;
    private String Value;
    private String content;
    private int flag;
    private String fullName;

    public Dictionary() {
        this.ID = 0;
        this.Value = "";
        this.content = "";
        this.ParentID = 0;
        this.ParentID2 = 0;
        this.DataId = 0;
        this.IsSelect = false;
        this.IsTabSelected = false;
        this.SelectedNum = 0;
        this.flag = 0;
        this.Abbr = "";
        this.fullName = "";
    }

    /**
     * Each constructor repeats the whole default block before assigning its arguments, so ID is
     * written twice here and the second write wins.
     */
    public Dictionary(int id) {
        this.ID = 0;
        this.Value = "";
        this.content = "";
        this.ParentID = 0;
        this.ParentID2 = 0;
        this.DataId = 0;
        this.IsSelect = false;
        this.IsTabSelected = false;
        this.SelectedNum = 0;
        this.flag = 0;
        this.Abbr = "";
        this.fullName = "";
        this.ID = id;
    }

    public Dictionary(int id, String valueName, boolean isSelect, String abbr) {
        this.ID = 0;
        this.Value = "";
        this.content = "";
        this.ParentID = 0;
        this.ParentID2 = 0;
        this.DataId = 0;
        this.IsSelect = false;
        this.IsTabSelected = false;
        this.SelectedNum = 0;
        this.flag = 0;
        this.Abbr = "";
        this.fullName = "";
        this.ID = id;
        this.Value = valueName;
        this.IsSelect = isSelect;
        this.Abbr = abbr;
    }

    /**
     * Picked over the (int, String, boolean) overload when the third argument is a String; it
     * fills content, not Abbr.
     */
    public Dictionary(int id, String valueName, String comment) {
        this.ID = 0;
        this.Value = "";
        this.content = "";
        this.ParentID = 0;
        this.ParentID2 = 0;
        this.DataId = 0;
        this.IsSelect = false;
        this.IsTabSelected = false;
        this.SelectedNum = 0;
        this.flag = 0;
        this.Abbr = "";
        this.fullName = "";
        this.ID = id;
        this.Value = valueName;
        this.content = comment;
    }

    public Dictionary(int id, String valueName, boolean isSelect) {
        this.ID = 0;
        this.Value = "";
        this.content = "";
        this.ParentID = 0;
        this.ParentID2 = 0;
        this.DataId = 0;
        this.IsSelect = false;
        this.IsTabSelected = false;
        this.SelectedNum = 0;
        this.flag = 0;
        this.Abbr = "";
        this.fullName = "";
        this.ID = id;
        this.Value = valueName;
        this.IsSelect = isSelect;
    }

    /**
     * Here the fourth argument goes into ParentID2, while the five- and seven-argument
     * constructors put typeID into DataId: new Dictionary(5, "A", 2, 7) gives ParentID 2,
     * ParentID2 7, DataId 0, but new Dictionary(5, "A", 2, 7, false) gives ParentID 2, DataId 7,
     * ParentID2 0.
     */
    public Dictionary(int id, String valueName, int parentID, int typeID) {
        this.ID = 0;
        this.Value = "";
        this.content = "";
        this.ParentID = 0;
        this.ParentID2 = 0;
        this.DataId = 0;
        this.IsSelect = false;
        this.IsTabSelected = false;
        this.SelectedNum = 0;
        this.flag = 0;
        this.Abbr = "";
        this.fullName = "";
        this.ID = id;
        this.Value = valueName;
        this.ParentID = parentID;
        this.ParentID2 = typeID;
    }

    /**
     * An int fourth argument resolves to the (int, String, int, int) overload instead, so only a
     * boolean here selects this one and sets IsSelect.
     */
    public Dictionary(int id, String valueName, int parentID, boolean isSelect) {
        this.ID = 0;
        this.Value = "";
        this.content = "";
        this.ParentID = 0;
        this.ParentID2 = 0;
        this.DataId = 0;
        this.IsSelect = false;
        this.IsTabSelected = false;
        this.SelectedNum = 0;
        this.flag = 0;
        this.Abbr = "";
        this.fullName = "";
        this.ID = id;
        this.Value = valueName;
        this.ParentID = parentID;
        this.IsSelect = isSelect;
    }

    public Dictionary(int id, String valueName, int parentID, boolean isSelect, int flag) {
        this.ID = 0;
        this.Value = "";
        this.content = "";
        this.ParentID = 0;
        this.ParentID2 = 0;
        this.DataId = 0;
        this.IsSelect = false;
        this.IsTabSelected = false;
        this.SelectedNum = 0;
        this.flag = 0;
        this.Abbr = "";
        this.fullName = "";
        this.ID = id;
        this.Value = valueName;
        this.ParentID = parentID;
        this.IsSelect = isSelect;
        this.flag = flag;
    }

    public Dictionary(int id, String valueName, int parentID, int typeID, boolean isSelect) {
        this.ID = 0;
        this.Value = "";
        this.content = "";
        this.ParentID = 0;
        this.ParentID2 = 0;
        this.DataId = 0;
        this.IsSelect = false;
        this.IsTabSelected = false;
        this.SelectedNum = 0;
        this.flag = 0;
        this.Abbr = "";
        this.fullName = "";
        this.ID = id;
        this.Value = valueName;
        this.ParentID = parentID;
        this.DataId = typeID;
        this.IsSelect = isSelect;
    }

    /**
     * The only constructor that sets SelectedNum and IsTabSelected; no range is checked, so a
     * negative selectedNum is kept as given.
     */
    public Dictionary(int id, String valueName, int parentID, int typeID, int selectedNum, boolean isSelect, boolean isTabSelected) {
        this.ID = 0;
        this.Value = "";
        this.content = "";
        this.ParentID = 0;
        this.ParentID2 = 0;
        this.DataId = 0;
        this.IsSelect = false;
        this.IsTabSelected = false;
        this.SelectedNum = 0;
        this.flag = 0;
        this.Abbr = "";
        this.fullName = "";
        this.ID = id;
        this.Value = valueName;
        this.ParentID = parentID;
        this.DataId = typeID;
        this.SelectedNum = selectedNum;
        this.IsSelect = isSelect;
        this.IsTabSelected = isTabSelected;
    }

    /**
     * Independent of isSelect(): changing tab selection never updates item selection, or the other
     * way round.
     */
    public boolean isTabSelected() {
        return this.IsTabSelected;
    }

    public void setTabSelected(boolean tabSelected) {
        this.IsTabSelected = tabSelected;
    }

    public int getID() {
        return this.ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getValue() {
        return this.Value;
    }

    /**
     * Accepts null, which replaces the empty-string default, so Value is non-null only until a
     * caller passes null here or to a constructor.
     */
    public void setValue(String value) {
        this.Value = value;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getParentID() {
        return this.ParentID;
    }

    public void setParentID(int parentID) {
        this.ParentID = parentID;
    }

    public int getParentID2() {
        return this.ParentID2;
    }

    public void setParentID2(int parentID2) {
        this.ParentID2 = parentID2;
    }

    public int getDataId() {
        return this.DataId;
    }

    public void setDataId(int dataId) {
        this.DataId = dataId;
    }

    public boolean isSelect() {
        return this.IsSelect;
    }

    public void setSelect(boolean select) {
        this.IsSelect = select;
    }

    public int getFlag() {
        return this.flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getAbbr() {
        return this.Abbr;
    }

    public void setAbbr(String abbr) {
        this.Abbr = abbr;
    }

    public String getFullName() {
        return this.fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public int getSelectedNum() {
        return this.SelectedNum;
    }

    /**
     * Stores the count as given, with no clamping and no link to IsSelect.
     */
    public void setSelectedNum(int selectedNum) {
        this.SelectedNum = selectedNum;
    }
}
