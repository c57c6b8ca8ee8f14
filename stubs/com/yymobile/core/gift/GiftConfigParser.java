// Stand-in for the host's gift config store: the configs come from the gift server (not here) and
// from other plug-ins (addExternalGiftConfig), kept by kind; a config replaces one of the same gift
// type. A big gift's effect is the frames that the host downloaded into its files folder.
package com.yymobile.core.gift;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.liveapi.gift.ExternalFreeGiftConfig;
import com.yy.mobile.liveapi.gift.ExternalGiftConfig;
import com.yy.mobile.liveapi.gift.ExternalPaidGiftConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Keeps one list of config items per GiftConfigType in a shared instance, and every public method
 * except getBigGiftInfo and getGiftIconPath locks on it. Each external config becomes a
 * FreeGiftConfigItem when it is an ExternalFreeGiftConfig, otherwise a PaidGiftConfigItem, whose
 * isBig is set only from an ExternalPaidGiftConfig. With addFirst the batch keeps its own order at
 * the front, so adding [A, B] to a list [X] gives [A, B, X]. Type lookups search the kinds in enum
 * order and return the first match. getBigGiftInfo counts frame files from 01 until the first one
 * that is missing.
 */
public class GiftConfigParser {
    private static final GiftConfigParser INSTANCE = new GiftConfigParser();

    private final Map<GiftConfigType, List<GiftConfigItemBase>> mConfigs = new EnumMap<>(GiftConfigType.class);

    /** A config item made from another plug-in's config. */
    public interface HasExternalConfig {
        ExternalGiftConfig toExternal();
    }

    public static class PaidGiftConfigItem extends GiftConfigItemBase implements HasExternalConfig {
        public boolean isBig;

        @Override
        public ExternalGiftConfig toExternal() {
            ExternalPaidGiftConfig external = new ExternalPaidGiftConfig();
            external.isBig = isBig;
            copy(this, external);
            return external;
        }
    }

    public static class PrePaidGiftConfigItem {
        public int type;
        public int price;
        public String iconPath;
    }

    /** The full-screen effect of a big gift: its frames, <files folder>/<type>NN.png from 01. */
    public static class BigGiftInfo {
        public int type;
        public int frames;
    }

    public static class FreeGiftConfigItem extends GiftConfigItemBase implements HasExternalConfig {
        public enum Business {
            normal,
            first_send;

            /** The business, or normal when there is none. */
            public static Business get(Business business) {
                return business == null ? normal : business;
            }
        }

        public int num;
        public int countDown;
        public boolean isCountDown;
        public boolean isAvaliable;
        public Business business = Business.normal;
        public String orderId;
        public String freezeMsg;

        public int getType() {
            return type;
        }

        public void fromExternal(ExternalFreeGiftConfig external) {
            type = external.type;
            name = external.name;
            iconPath = external.iconPath;
            gifPath = external.gifPath;
            grade = external.grade;
            description = external.description;
            price = external.price;
            num = external.num;
            countDown = external.countDown;
            isCountDown = external.isCountDown;
            isAvaliable = external.isAvaliable;
            business = Business.get(external.business);
            orderId = external.orderId;
            freezeMsg = external.freezeMsg;
        }

        @Override
        public ExternalGiftConfig toExternal() {
            ExternalFreeGiftConfig external = new ExternalFreeGiftConfig(type);
            copy(this, external);
            external.num = num;
            external.countDown = countDown;
            external.isCountDown = isCountDown;
            external.isAvaliable = isAvaliable;
            external.business = business;
            external.orderId = orderId;
            external.freezeMsg = freezeMsg;
            return external;
        }
    }

    public static GiftConfigParser getInstance() {
        return INSTANCE;
    }

    private static void copy(GiftConfigItemBase from, ExternalGiftConfig to) {
        to.type = from.type;
        to.name = from.name;
        to.iconPath = from.iconPath;
        to.gifPath = from.gifPath;
        to.grade = from.grade;
        to.description = from.description;
        to.price = from.price;
    }

    private static GiftConfigItemBase toItem(ExternalGiftConfig external) {
        if (external instanceof ExternalFreeGiftConfig) {
            FreeGiftConfigItem item = new FreeGiftConfigItem();
            item.fromExternal((ExternalFreeGiftConfig) external);
            return item;
        }
        PaidGiftConfigItem item = new PaidGiftConfigItem();
        item.type = external.type;
        item.name = external.name;
        item.iconPath = external.iconPath;
        item.gifPath = external.gifPath;
        item.grade = external.grade;
        item.description = external.description;
        item.price = external.price;
        item.isBig = external instanceof ExternalPaidGiftConfig && ((ExternalPaidGiftConfig) external).isBig;
        return item;
    }

    private static GiftConfigType typeOf(GiftConfigItemBase item) {
        return item instanceof FreeGiftConfigItem ? GiftConfigType.Free : GiftConfigType.Paid;
    }

    private List<GiftConfigItemBase> list(GiftConfigType type) {
        List<GiftConfigItemBase> list = mConfigs.get(type);
        if (list == null) {
            list = new ArrayList<>();
            mConfigs.put(type, list);
        }
        return list;
    }

    private static int indexOf(List<GiftConfigItemBase> list, int giftType) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).type == giftType) {
                return i;
            }
        }
        return -1;
    }

    public synchronized void addExternalGiftConfig(List<? extends ExternalGiftConfig> configs, boolean addFirst) {
        int first = 0;
        for (ExternalGiftConfig config : configs) {
            GiftConfigItemBase item = toItem(config);
            List<GiftConfigItemBase> list = list(typeOf(item));
            int index = indexOf(list, item.type);
            if (index >= 0) {
                list.remove(index);
            }
            if (addFirst) {
                list.add(Math.min(first++, list.size()), item);
            } else {
                list.add(item);
            }
        }
    }

    /** Replaces the config of the same gift type in that kind; false when there is none. */
    public synchronized boolean updateGiftConfig(ExternalGiftConfig config, GiftConfigType type) {
        List<GiftConfigItemBase> list = list(type);
        int index = indexOf(list, config.type);
        if (index < 0) {
            return false;
        }
        list.set(index, toItem(config));
        return true;
    }

    public synchronized void removeGiftConfig(GiftConfigType configType, int type) {
        List<GiftConfigItemBase> list = list(configType);
        int index = indexOf(list, type);
        if (index >= 0) {
            list.remove(index);
        }
    }

    public synchronized List<? extends GiftConfigItemBase> getGiftConfigsByType(GiftConfigType type) {
        return new ArrayList<>(list(type));
    }

    public synchronized List<PaidGiftConfigItem> getPaidPropsList() {
        List<PaidGiftConfigItem> paid = new ArrayList<>();
        for (GiftConfigItemBase item : list(GiftConfigType.Paid)) {
            paid.add((PaidGiftConfigItem) item);
        }
        return paid;
    }

    /** The paid gifts of a voice room's function; the server sends them, so none are known here. */
    public synchronized List<PaidGiftConfigItem> getVoiceRoomPaidPropsList(String funId) {
        return new ArrayList<>();
    }

    /** Whether the gift is an AR gift; the server says so, so none is known here. */
    public synchronized boolean isArGift(int giftId) {
        return false;
    }

    public synchronized GiftConfigItemBase getGiftConfigItemByType(int type) {
        for (List<GiftConfigItemBase> list : mConfigs.values()) {
            int index = indexOf(list, type);
            if (index >= 0) {
                return list.get(index);
            }
        }
        return null;
    }

    /**
     * The effect of a paid gift that the config marks big, with the frames the host has downloaded
     * into its files folder; null for another gift or one without frames.
     */
    public BigGiftInfo getBigGiftInfo(int type) {
        GiftConfigItemBase item = getGiftConfigItemByType(type);
        if (!(item instanceof PaidGiftConfigItem) || !((PaidGiftConfigItem) item).isBig) {
            return null;
        }
        File folder = BasicConfig.getInstance().getAppContext().getFilesDir();
        int frames = 0;
        while (new File(folder, String.format(Locale.ROOT, "%d%02d.png", type, frames + 1)).isFile()) {
            frames++;
        }
        if (frames == 0) {
            return null;
        }
        BigGiftInfo info = new BigGiftInfo();
        info.type = type;
        info.frames = frames;
        return info;
    }

    public String getGiftIconPath(int type) {
        GiftConfigItemBase item = getGiftConfigItemByType(type);
        return item == null ? null : item.iconPath;
    }
}
