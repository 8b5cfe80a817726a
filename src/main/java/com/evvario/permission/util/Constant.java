/*
 * Maps Android runtime permissions to their group: a display name, a default description from
 * string resources, and one permission that stands for the group. The six static arrays list the
 * members of the multi-permission groups. handlerPermissionList walks the requested beans in order
 * and, through getPermissionBean and getHasPermissionBean, folds every bean of one such group into
 * a single new bean while joining distinct remarks. Audio, camera, body sensors and unlisted
 * permissions pass through as the caller's own bean objects, one per input. The switch lookups
 * throw NullPointerException for a null code and return an empty string for a code they do not
 * list.
 */
package com.evvario.permission.util;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;

import com.norvinor.jdcm.R;
import com.evvario.permission.bean.PermissionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: Constants
 * @Description: Permission names, descriptions and groups
 */
public class Constant {

    // Storage group
    private static String[] storageList = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission
            .WRITE_EXTERNAL_STORAGE};
    // Contacts group
    private static String[] contactsList = new String[]{Manifest.permission.WRITE_CONTACTS, Manifest.permission
            .GET_ACCOUNTS, Manifest.permission.READ_CONTACTS};
    // Phone group
    private static String[] phoneList = new String[]{Manifest.permission.READ_CALL_LOG, Manifest.permission
            .READ_PHONE_STATE, Manifest.permission.CALL_PHONE, Manifest.permission.WRITE_CALL_LOG, Manifest.permission
            .USE_SIP, Manifest.permission.PROCESS_OUTGOING_CALLS, Manifest.permission.ADD_VOICEMAIL};
    // Location group
    private static String[] locationList = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission
            .ACCESS_COARSE_LOCATION};
    // SMS group
    private static String[] smsList = new String[]{Manifest.permission.SEND_SMS, Manifest.permission
            .RECEIVE_SMS, Manifest.permission.READ_SMS, Manifest.permission
            .RECEIVE_WAP_PUSH, Manifest.permission.RECEIVE_MMS};
    // Calendar group
    private static String[] calendarList = new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission
            .WRITE_CALENDAR};

    /**
     * Display name of the group a permission belongs to.
     *
     * @param code permission
     * @return display name, or empty if unknown
     */
    public static String getPermissionName(String code) {
        // An unlisted code leaves this empty, so callers get an empty string rather than null.
        String names = "";

        // Cases that share a body fall through, so every member of a group gets the same name; the
        // multi-member groups here match the arrays above.
        switch (code) {
            case Manifest.permission.READ_EXTERNAL_STORAGE:
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                names = "存储权限";
                break;
            case Manifest.permission.RECORD_AUDIO:
                names = "麦克风权限";
                break;
            case Manifest.permission.CAMERA:
                names = "相机权限";
                break;

            case Manifest.permission.WRITE_CONTACTS:
            case Manifest.permission.GET_ACCOUNTS:
            case Manifest.permission.READ_CONTACTS:
                names = "通讯录权限";
                break;
            case Manifest.permission.READ_CALL_LOG:
            case Manifest.permission.READ_PHONE_STATE:
            case Manifest.permission.CALL_PHONE:
            case Manifest.permission.WRITE_CALL_LOG:
            case Manifest.permission.USE_SIP:
            case Manifest.permission.PROCESS_OUTGOING_CALLS:
            case Manifest.permission.ADD_VOICEMAIL:
                names = "电话权限";
                break;
            case Manifest.permission.ACCESS_FINE_LOCATION:
            case Manifest.permission.ACCESS_COARSE_LOCATION:
                names = "位置权限";
                break;
            case Manifest.permission.BODY_SENSORS:
                names = "传感器权限";
                break;
            case Manifest.permission.SEND_SMS:
            case Manifest.permission.RECEIVE_SMS:
            case Manifest.permission.READ_SMS:
            case Manifest.permission.RECEIVE_WAP_PUSH:
            case Manifest.permission.RECEIVE_MMS:
                names = "短信权限";
                break;
            case Manifest.permission.READ_CALENDAR:
            case Manifest.permission.WRITE_CALENDAR:
                names = "日历权限";
                break;
        }

        return names;
    }

    /**
     * Joins the display names of several permissions.
     *
     * @param codes permissions
     */
    public static String getPermissionNames(String... codes) {
        String names = "";

        // Builds the list from per-code names. For three codes the result is name0, full-width
        // comma, name1, the last separator, name2. For two codes only the last separator is used.
        // One code gives just its name, and an empty array gives an empty string. Two codes of one
        // group, such as READ_ and WRITE_EXTERNAL_STORAGE, repeat the same name.
        for (int i = 0; i < codes.length; i++) {
            String code = codes[i];

            if (i == 0) {
                names = getPermissionName(code);
            } else {
                // Separators go in front of each name after the first, and only the final name
                // gets the second separator.
                if (i != codes.length - 1) {
                    names += "，";
                } else {
                    names += "和";
                }
                names += getPermissionName(code);
            }
        }

        return names;
    }

    /**
     * Default description of a permission.
     *
     * @param code permission
     * @return description, or empty if unknown
     */
    public static String getPermissionRemarks(Context context, String code) {
        String names = "";

        // Same grouping as getPermissionName, but the text comes from string resources. context is
        // only touched for listed codes, so an unlisted code returns empty even with a null
        // context.
        switch (code) {
            case Manifest.permission.READ_EXTERNAL_STORAGE:
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                names = context.getString(R.string.permissions_storage);
                break;
            case Manifest.permission.RECORD_AUDIO:
                names = context.getString(R.string.permissions_audio);
                break;
            case Manifest.permission.CAMERA:
                names = context.getString(R.string.permissions_camera);
                break;
            case Manifest.permission.WRITE_CONTACTS:
            case Manifest.permission.GET_ACCOUNTS:
            case Manifest.permission.READ_CONTACTS:
                names = context.getString(R.string.permissions_contacts);
                break;
            case Manifest.permission.READ_CALL_LOG:
            case Manifest.permission.READ_PHONE_STATE:
            case Manifest.permission.CALL_PHONE:
            case Manifest.permission.WRITE_CALL_LOG:
            case Manifest.permission.USE_SIP:
            case Manifest.permission.PROCESS_OUTGOING_CALLS:
            case Manifest.permission.ADD_VOICEMAIL:
                names = context.getString(R.string.permissions_call);
                break;
            case Manifest.permission.ACCESS_FINE_LOCATION:
            case Manifest.permission.ACCESS_COARSE_LOCATION:
                names = context.getString(R.string.permissions_location);
                break;
            case Manifest.permission.BODY_SENSORS:
                names = context.getString(R.string.permissions_body_sensors);
                break;
            case Manifest.permission.SEND_SMS:
            case Manifest.permission.RECEIVE_SMS:
            case Manifest.permission.READ_SMS:
            case Manifest.permission.RECEIVE_WAP_PUSH:
            case Manifest.permission.RECEIVE_MMS:
                names = context.getString(R.string.permissions_sms);
                break;
            case Manifest.permission.READ_CALENDAR:
            case Manifest.permission.WRITE_CALENDAR:
                names = context.getString(R.string.permissions_calendar);
                break;
        }

        return names;
    }


    /**
     * Merges permissions of the same group into one PermissionBean, joining their remarks.
     *
     * @param list requested permissions
     * @return merged list
     */
    public static List<PermissionBean> handlerPermissionList(List<PermissionBean> list) {

        // Output keeps input order by first appearance. Example: [WRITE_EXTERNAL_STORAGE with
        // remark "x", CAMERA, READ_EXTERNAL_STORAGE with remark "y"] gives [a new bean named
        // WRITE_EXTERNAL_STORAGE with remarks "x\ny", the CAMERA bean]. The merged bean keeps the
        // first member's name, which getPermissionName maps to the same group name.
        List<PermissionBean> backList = new ArrayList<>();

        for (PermissionBean bean : list) {
            String code = bean.PermissionName;

            // A bean with a null PermissionName throws NullPointerException here, since Java
            // switches on String cannot take null.
            switch (code) {
                case Manifest.permission.READ_EXTERNAL_STORAGE:
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                    getPermissionBean(backList, storageList, bean);
                    break;
                case Manifest.permission.RECORD_AUDIO:
                    // Single-permission groups are added as-is, so requesting the same one twice
                    // yields two entries.
                    backList.add(bean);
                    break;
                case Manifest.permission.CAMERA:
                    backList.add(bean);
                    break;

                case Manifest.permission.WRITE_CONTACTS:
                case Manifest.permission.GET_ACCOUNTS:
                case Manifest.permission.READ_CONTACTS:
                    getPermissionBean(backList, contactsList, bean);
                    break;
                case Manifest.permission.READ_CALL_LOG:
                case Manifest.permission.READ_PHONE_STATE:
                case Manifest.permission.CALL_PHONE:
                case Manifest.permission.WRITE_CALL_LOG:
                case Manifest.permission.USE_SIP:
                case Manifest.permission.PROCESS_OUTGOING_CALLS:
                case Manifest.permission.ADD_VOICEMAIL:
                    getPermissionBean(backList, phoneList, bean);
                    break;
                case Manifest.permission.ACCESS_FINE_LOCATION:
                case Manifest.permission.ACCESS_COARSE_LOCATION:
                    getPermissionBean(backList, locationList, bean);
                    break;
                case Manifest.permission.BODY_SENSORS:
                    backList.add(bean);
                    break;
                case Manifest.permission.SEND_SMS:
                case Manifest.permission.RECEIVE_SMS:
                case Manifest.permission.READ_SMS:
                case Manifest.permission.RECEIVE_WAP_PUSH:
                case Manifest.permission.RECEIVE_MMS:
                    getPermissionBean(backList, smsList, bean);
                    break;
                case Manifest.permission.READ_CALENDAR:
                case Manifest.permission.WRITE_CALENDAR:
                    getPermissionBean(backList, calendarList, bean);
                    break;
                // Only permissions outside every case above reach here; each keeps its own entry.
                default:
                    // Ungrouped permission, kept as it is
                    backList.add(bean);
                    break;
            }
        }

        return backList;
    }


    /**
     * Adds the permission to backList, or merges its remarks into the bean already there for its group.
     */
    private static void getPermissionBean(List<PermissionBean> backList, String[] permissions, PermissionBean
            permissionBean) {
        // Finds the bean already built for this group. Grouped beans only enter backList through
        // this method and ungrouped names are in no array, so at most one match exists per group.
        PermissionBean backBean = getHasPermissionBean(backList, permissions);

        boolean hasBean = false;

        if (backBean == null) {
            // A fresh bean copies only the name; remarks are merged below, so the caller's grouped
            // beans are never modified.
            backBean = new PermissionBean();
            backBean.PermissionName = permissionBean.PermissionName;
        } else {
            hasBean = true;
        }

        // An empty incoming remark changes nothing. The first non-empty one is taken whole, and a
        // later one is appended after a newline unless it equals the whole text gathered so far.
        // Example: "a", "a", "b" gives "a\nb".
        if (!TextUtils.isEmpty(permissionBean.Remarks)) {
            if (TextUtils.isEmpty(backBean.Remarks)) {
                backBean.Remarks = permissionBean.Remarks;
            } else {
                if (!backBean.Remarks.equals(permissionBean.Remarks)) {
                    // Different remarks of the same group go on separate lines
                    backBean.Remarks += "\n" + permissionBean.Remarks;
                }
            }
        }

        // A found bean is already in backList and was edited in place, so adding it again would
        // duplicate the row.
        if (!hasBean) {
            backList.add(backBean);
        }
    }


    /**
     * @return the representative permission of the group the permission belongs to, or empty if unknown
     */
    public static String getGroupPermissionName(String code) {
        // Each group maps to one fixed member, and single-permission groups map to themselves.
        // Example: READ_CONTACTS and GET_ACCOUNTS both give WRITE_CONTACTS, and an unlisted code
        // gives an empty string.
        String names = "";

        switch (code) {
            case Manifest.permission.READ_EXTERNAL_STORAGE:
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                names = Manifest.permission.READ_EXTERNAL_STORAGE;
                break;
            case Manifest.permission.RECORD_AUDIO:
                names = Manifest.permission.RECORD_AUDIO;
                break;
            case Manifest.permission.CAMERA:
                names = Manifest.permission.CAMERA;
                break;
            case Manifest.permission.WRITE_CONTACTS:
            case Manifest.permission.GET_ACCOUNTS:
            case Manifest.permission.READ_CONTACTS:
                names = Manifest.permission.WRITE_CONTACTS;
                break;
            case Manifest.permission.READ_CALL_LOG:
            case Manifest.permission.READ_PHONE_STATE:
            case Manifest.permission.CALL_PHONE:
            case Manifest.permission.WRITE_CALL_LOG:
            case Manifest.permission.USE_SIP:
            case Manifest.permission.PROCESS_OUTGOING_CALLS:
            case Manifest.permission.ADD_VOICEMAIL:
                names = Manifest.permission.CALL_PHONE;
                break;
            case Manifest.permission.ACCESS_FINE_LOCATION:
            case Manifest.permission.ACCESS_COARSE_LOCATION:
                names = Manifest.permission.ACCESS_FINE_LOCATION;
                break;
            case Manifest.permission.BODY_SENSORS:
                names = Manifest.permission.BODY_SENSORS;
                break;
            case Manifest.permission.SEND_SMS:
            case Manifest.permission.RECEIVE_SMS:
            case Manifest.permission.READ_SMS:
            case Manifest.permission.RECEIVE_WAP_PUSH:
            case Manifest.permission.RECEIVE_MMS:
                names = Manifest.permission.SEND_SMS;
                break;
            case Manifest.permission.READ_CALENDAR:
            case Manifest.permission.WRITE_CALENDAR:
                names = Manifest.permission.READ_CALENDAR;
                break;
        }

        return names;
    }


    /**
     * @return whether the permission is in the group
     */
    public static boolean isBelong(String[] groupList, String permission) {
        // Linear scan; TextUtils.equals accepts null on either side, so a null permission matches
        // only a null entry. An empty array gives false.
        for (String str : groupList) {
            if (TextUtils.equals(str, permission)) {
                return true;
            }
        }

        return false;
    }


    /**
     * Finds the first bean in the list whose permission is one of the given permissions.
     *
     * @param list        beans to search
     * @param permissions permissions of one group
     * @return the bean, or null if none
     */
    public static PermissionBean getHasPermissionBean(List<PermissionBean> list, String[] permissions) {
        // A null or empty list returns null without reading permissions. Otherwise the outer loop
        // runs in list order, so the earliest matching bean wins.
        if (list != null && list.size() > 0) {
            for (PermissionBean permissionBean : list) {
                for (String permission : permissions) {
                    // equals is called on the bean's name, so every bean in the list must have a
                    // non-null PermissionName.
                    if (permissionBean.PermissionName.equals(permission)) {
                        return permissionBean;
                    }
                }
            }
        }

        return null;
    }

}
