// Stand-in for the host's gift config item.
package com.yymobile.core.gift;

import java.io.Serializable;

public class GiftConfigItemBase implements Serializable {
    public Integer type;
    public String name;
    public String iconPath;
    public String gifPath;
    public int grade;
    public String description;
    public int price;
}
