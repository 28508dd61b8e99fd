/*
 * Gathers the app's fixed key names, request codes, unit factors, display texts and text patterns,
 * sorted into nested groups by where they are used: preference and intent keys, session keys,
 * table and column names, JSON field names, and rule labels and keys. Every field declared in an
 * interface is public, static and final even without modifiers, so each value is read as
 * AppStrings.Group.NAME with no instance. AppConstants is the exception: its fields are not final,
 * so they work as process-wide values that any code may read or overwrite. Only the compiled
 * pattern and the arrays in Constants are built when a group initialises; the other fields are
 * constant expressions.
 */
package com.evmero.blescanner.utils;

import java.util.regex.Pattern;

/**
 * Constant String and number fields are copied into each class that uses them when it is compiled,
 * so a changed value reaches a caller only after that caller is recompiled as well.
 */
public interface AppStrings {
    /**
     * This field has no modifiers, yet as an interface field it is public static final and cannot
     * be reassigned; Constants.MAILTO holds the same text.
     */
    public String MAILTO = "mailto:";
    public String TEXTPLAIN="text/plain";
    public static String URLSTRING = "urlFromSettings";
    public static final String NETWORKNOTAVAILBLE = "Network not available";
    /**
     * Constants.LOADING holds the same text, so either reference gives an equal string.
     */
    public static final String LOADING = "Loading...";


    /**
     * A class declared inside an interface is implicitly public and static, so it needs no
     * AppStrings instance. Unlike every sibling group, its fields are not final, so they act as
     * global mutable state that lasts for the process and keeps whatever value was last assigned.
     */
    class AppConstants {
        /**
         * Boolean flags with no initialiser start as false, and String fields with no initialiser
         * start as null, until code assigns them.
         */
        public static boolean From_Notif_Load_Permissions_Frag;
        public static boolean From_member_Permissions_Frag;
        public static boolean From_member_payments_Frag;
        public static boolean isFromOurApp;
        public static boolean AnswerCall;
        /**
         * IMEI_NO, SCREEN_SIZE and SCREEN_DISPLAY share one declaration and all start as null, so
         * a reader must allow for null until they are set.
         */
        public static String IMEI_NO,SCREEN_SIZE,SCREEN_DISPLAY;
        public static boolean isDrawOverOtherAppsGranted;
        public static boolean isUsageAccessGranted;
        public static boolean isacessbilitygranted;
        public static boolean IsFromCPToNotificationSett;
        public static boolean IsFromTutorials;
        public static boolean IsNotificationSett;
        public static boolean IsMapDirectionsActivityOnTop;
        /**
         * This flag starts as true, unlike the flags above it, and reads false only after some
         * code clears it.
         */
        public static boolean STOP_TUTORIALS_AUTO_SWIPE = true;
        public static boolean isDrawOverOtherAppsNavigated;
        /**
         * Starts as the text -1 rather than null, so an id that was never set reads as -1.
         */
        public static String PanicMemberId = "-1";
        public static String directionMode = "driving";

        /**
         * The fields from here hold key names, but they are still not final, so one assignment
         * anywhere would change the key for every later reader. AppConstants.IMEI has the same
         * text as Constants.IMEI.
         */
        public static String IMEI = "imei";
        public static String AWS_SET = "awsSet";
        public static String AWS_TOKEN = "awsToken";
        public static String AWS_PUSHNOTIFICATION = "pushnotification";
        public static String regId = "regId";
        public static String SERIALNO = "serialno";
        public static String AWS_DEVICEAPPDETAILS = "deviceappdetails";
        public static String AWS_DEVICEUSERCONTACTDETAILS = "deviceusercontactdetails";
        public static String AWS_MODIFIED_USER_CONTACT_DETAILS = "modifiedUserContactDetails";
        public static String AWS_DEVICEDETAILS = "devicedetails";
        public static String AWS_DEVICESIMDETAILS = "devicesimdetails";
        public static String AWS_DEVICEOSDETAILS = "deviceosdetails";
        public static String AWS_DEVICELOCATIONDETAILS = "devicelocationdetails";
        public static String AWS_DEVICE_PREVIOUS_LOCATION_DETAILS = "previousCountry";
    }

    /**
     * Five distinct request codes, 1 to 5, within this group, so a result can be matched back to
     * its request by value.
     */
    interface PermissionCode {
        public static final int Storage = 1;
        public static final int Contacts = 2;
        /**
         * Location is 3, the same integer as AddPhotoConstants.ACTIVITY_SELECT_IMAGE and
         * Constants.ADD_MEMBER_REQUEST, so the value 3 alone cannot tell these three apart.
         */
        public static final int Location = 3;
        public static final int call_phone_permission = 4;
        public static final int PERMISSION_REQUEST_CODE = 5;
    }

    interface AddPhotoConstants {

        /**
         * The codes run against declaration order: 3 for selecting an image and 2 for taking a
         * picture.
         */
        public static final int ACTIVITY_SELECT_IMAGE = 3;
        public static final int TAKE_PICTURE = 2;
    }

    /**
     * Mostly key names read through AppStrings.Constants. A few int, double and long fields hold
     * numeric values, and the compiled pattern and the arrays are objects created when this
     * interface initialises.
     */
    interface Constants {
        public static final String USERID = "userID";
        public static final String FCM_ID = "fcmId";
        public static final String PREFERENCE = "preference";
        /**
         * PREFERENCE holds preference and PREFRERENCES holds CPPreferences, so the two name
         * separate entries despite their similar identifiers.
         */
        public static final String PREFRERENCES = "CPPreferences";
        /**
         * IMEI and imei_login further down both hold imei, so they name the same key.
         */
        public static final String IMEI = "imei";
        public static final String RESPONSE = "response";
        public static final String STATUS = "Status";
        public static final String ERRORMESSAGE = "errorMessage";
        /**
         * FCMID (fcmid) and FCM_ID (fcmId) differ only in case and the underscore. String
         * comparison is case-sensitive, so they are separate keys.
         */
        public static final String FCMID = "fcmid";
        public static final String EMAIL = "email";
        public static final String PASSWORD = "password";
        public static final String MOBILE_NUM = "mobileNo";
        public static final String COUNTRY_CODE = "countryCode";
        public static final String FIRST_NAME = "firstName";
        public static final String LAST_NAME = "lastName";
        /**
         * MOBILE_NUM holds mobileNo and MOBILE_NUMBER holds mobile_number; the two are not
         * interchangeable.
         */
        public static final String MOBILE_NUMBER = "mobile_number";
        public static final String CONTACTPERSONID = "contactPersonID";
        public static final String Login_Type = "login_type";
        public static final String Name = "name";
        public static final String SMSCHATTYPE = "awssnschat";
        public static final String notifymobile = "notify_mobile";
        public static final String notifydec = "notify_dec";
        public static final String PushNotification = "push_notification";
        public static final String snsARN = "snsARN";
        public static final String Notifyid = "notify_id";
        public static final String NO = "no";
        public static final String PROFILE_IMAGE = "profileImage";
        public static final String USER_PROFILE_PIC = "userprofilepic";


        public static final String COUNTRYCODEPROFILE = "countrycodeprofile";
        public static final String MOBILENUMBERPROFILE = "mobileprofile";
        public static final String FIRSTNAMEPROFILE = "firstnameprofile";
        public static final String LASTNAMEPROFILE = "lastnameprofile";
        //text/plain
        public static final String TEXTPLAIN = "text/plain";
        /**
         * Repeats the text of TEXTPLAIN just above and of the top-level TEXTPLAIN, so all three
         * give text/plain.
         */
        public static final String TEXTORPLAIN = "text/plain";
        public static final String MAILTO = "mailto:";
        public static final String WEBTITLE = "title";
        public static final String WEBURL = "weburl";
        public static final String WEBFILTERTYPE = "webfilterchanged";
        public static final String PROFILESAVED = "profileSaved";
        public static final String ISCHECKEDREPORTS = "ischeckedreports";
        /**
         * SUCCESS is 1 and ERROR is 0, both ints, so a status held as text must be converted
         * before it is compared with them.
         */
        public static final int SUCCESS = 1;
        public static final int ERROR = 0;

        public static final String PROFILEPIC = "profilepic";
        public static final String SELECTEDPROFILEPIC = "selectedprofilepic";
        public static final String SELECTEDTABID = "selectedtabid";

        public static final String GEOFENCEID = "geofenceid";

        public static final String APPTYPE = "android";

        public static final String PermissionsTitlesList = "permissionsTitlesList";

        public static final String ACCEPTED = "acceptedPermissions";
        public static final String FROM_YOU_TO_YOU = "fromyoutoyou";
        public static final String IsFromFromYouApprove = "isfromyouapprove";
        public static final String PermissionType = "approveOrReject";
        public static final String IsFromTutorials = "isfromtutorials";
        public static final String FINDDEVICEWITHLABELEDT = "findDeviceswithlabelEdt";
        public static final String IGNOREDEVICEWITHLABELEDT = "ignoreDeviceswithlabelEdt";
        public static final String MYTRANSMITLABELEDT = "myTrasmitLabelEdt";
        public static final String PROXIMITYRANGESPINNER = "proximityRangeSpinner";
        public static final String ALERTSOUNDTWOSPINNER = "alertSoundTwoSpinner";
        public static final String SCANTRASMITINTERVALSPINNER = "scanTransmitIntervalSpinner";
        public static final String ALERTSOUNDONESPINNER = "alertSoundOneSpinner";
        public static final String IDENTIFYUNAPPCHECKBOX = "identifyUnappCheckbox";
        public static final String ALERTIFOUTOFRANGECHECKBOX = "alertIfOutofRangeCheckBox";
        public static final String ALERTIFWITHINRANGECHECKBOX = "alertIfWithinRangeCheckBox";
        public static final String TIMERCOMPLETED = "timerCompleted";
        public static final String BLUETOOTH_SCAN_PERMISSION = "BLUETOOTH_SCAN_PERMISSION";


        public static final String ADDRESS = "address";
        public static final String Redius = "redius";
        public static final String Latitude = "latitude";
        public static final String Longitude = "longitude";
        public static final String DEVICENOTFOUND = "deviceNotFound";
        /**
         * Notifymobileno, Notifycontrycode and Notifylogintype hold the same text as the fields of
         * the same names in DatabaseConstants, so either set of names gives the same strings.
         */
        public static final String Notifymobileno = "NotifyMobileno";
        public static final String Notifycontrycode = "NotifyContrycode";
        public static final String Notifylogintype = "NotifyLogintype";
        public static final String Displaytitle = "displaytitle";
        public static final String secondnotifydec = "secondnotify_dec";
        public static final String ShowOnlyGivenPermissions = "ShowOnlyGivenPermissions";
        public static final String ShowOnlyAskedPermissions = "ShowOnlyAskedPermissions";

        public static final int ADD_MEMBER_REQUEST = 3;
        public static final String ALARM = "alarm";
        public static final String PANIC = "panic";
        public static final String CONTACTFIRSTNAME = "contactfirstname";
        public static final String CONTACTLASTNAME = "contactlastname";
        public static final String CONTACTMOBILENUMBER = "contactmobilenumber";
        public static final String CONTACTCOUNTRYCODE = "contactcountrycode";
        public static final String CONTACTEMAIL = "contactemail";
        public static final String EMERGENCYCONTACTFIRSTNAME = "emergencycontactfirstname";
        public static final String EMERGENCYCONTACTLASTNAME = "emergencycontactlastname";
        public static final String EMERGENCYCONTACTMOBILENUMBER = "emergencycontactmobilenumber";
        public static final String EMERGENCYCONTACTCOUNTRYCODE = "emergencycontactcountrycode";
        public static final String EMERGENCYCONTACTCOUNTRYNAME = "emergencycontactcountryname";
        public static final String EMERGENCYCONTACTEMAIL = "emergencycontactemail";
        public static final String AUTOSTARTPERMISSION = "autoStartPermission";
        public static final String CALLPERMISSIONSTATUS = "callpermissionstatus";
        public static final String BATTERYOPTIMIZATIONSTATUS = "batteryoptimizationstatus";
        public static final String LOCATIONPERMISSIONSTATUS = "locationpermissionstatus";
        public static final String BGLOCATIONPERMISSIONSTATUS = "bglocationpermissionstatus";
        public static final String EMAILPROFILE = "emailprofile";
        public static final String USERPROFILEFIRSTNAME = "userprofilefirstname";
        public static final String USERPROFILELASTNAME = "userprofilelastname";
        public static final String USERPROFILEMOBILENUMBER = "userprofileymobilenumber";
        public static final String USERPROFILEMAIL = "userprofileemail";
        public static final String USERPROFILECOUNTRYCODE = "userprofilecountrycode";
        public static final String USERPROFILECOUNTRYNAME = "userprofilecountryname";
        public static final String USERPROFILELOGO = "userprofilelogo";
        public static final String USERPROFILESMSALERT = "userprofilesmsalert";
        public static final String USERPROFILECALLALERT = "userprofilecallalert";
        public static final String TOTALAPPS = "totalApps";
        public static final String PlanPosition = "PlanPosition";
        public static final String WELCOME_MSG = "welcome_msg";
        /**
         * A full sentence rather than a key name; editing it changes only the text of the message.
         */
        public static final String RECOMMEND_US_MSG = "I tried MyFamily on Android and it is awesome, thought you would love it too.";
        public static final String InDistanceCount = "InDistanceCount";
        public static final String OutDistanceCount = "OutDistanceCount";
        public static final String LatLog = "latLog";
        public static final String PlanRemainingDays = "PlanRemainingDays";
        public static final String IsRadiusOrNot = "isRadiusOrNot";
        public static final String LOCKORUNLOCK = "lockOrunlock";
        public static final String ConfirmPermissions = "Confirm Permissions";


        public static final String INCOMINGCALLSTATE = "incomingcallstate";
        public static final String OUTGOINGCALLSTATE = "outgoingcallstate";
        public static final String TotalCost = "totalCost";
        public static final String AUDIBLEALERTSSTATUS = "audiblealertsstatus";
        public static final String CALLALERTSSTATUS = "callalertsstatus";
        public static final String SMSALERTSSTATUS = "smsalertsstatus";
        public static final String EMAILALERTSSTATUS = "emailalertsstatus";
        public static final String PaymentResponse = "PaymentResponse";
        public static final String SelectedPlan = "selectedplan";
        public static final String kidSelectedPlan = "kidselectedplan";
        public static final String SelectedPlandate = "selectedplandate";
        public static final String kidSelectedPlandate = "kidselectedplandate";
        public static final String SelectedPlanname = "selectedplannaame";
        public static final String kidSelectedPlanname = "kidselectedplannaame";
        public static final String PaymentUserPlansResponse = "PaymentUserPlansResponse";
        public static final String kidPaymentUserPlansResponse = "kidPaymentUserPlansResponse";
        public static final String PlanFeatureKeysList = "PlanFeatureKeysList";
        public static final String kidPlanFeatureKeysList = "kidPlanFeatureKeysList";
        public static final String PlanFeatureNamesList = "PlanFeatureNamesList";
        public static final String kidPlanFeatureNamesList = "kidPlanFeatureNamesList";
        public static final String PaymentConfirmationResponse = "PaymentConfirmationResponse";
        public static final String kidPlanRemainingDays = "kidPlanRemainingDays";

        /**
         * The key text is isTemrsAccepted, spelled as written, and an entry is found only under
         * that exact spelling.
         */
        public static final String TERMS_ACCEPTED = "isTemrsAccepted";
        public static final String imei_login = "imei";
        public static final String UserId = "userId";
        public static final String MemberId = "memberId";
        public static final String MemberPlatform = "memberPlatform";
        public static final String MemberName = "member_name";
        public static final String MemberUserId = "MemberUserId";
        public static final String MemberType = "MemberType";
        public static final String Batterystatus = "batterystatus";


        /**
         * Metres in one foot. Multiplying a length in feet by it gives metres: 10 feet times
         * 0.3048 is 3.048 metres.
         */
        public static final double MeetersForFeets = 0.3048;
        /**
         * Metres in one statute mile. 2 miles times 1609.34 is 3218.68 metres, and dividing metres
         * by this value gives miles.
         */
        public static final double MetersForMile = 1609.34;//approx 1.60934 km
        /**
         * Miles in one foot, about 0.3048 divided by 1609.34. Check: 5280 feet times 0.000189394
         * is about 1.0000 mile.
         */
        public static final double MilesForFoot = 0.000189394;

        public static final String LOADING = "Loading...";
        /**
         * Kept as a String, so each use must compile it or call String.matches, which compiles it
         * again on every call. Anchored at both ends, it needs letters, digits, underscore, hyphen
         * or plus before any dot-led segments, then an at sign, one domain label, optional dot-led
         * labels without hyphens, and a last dot-led label of two or more letters. Text with no
         * dot after the at sign therefore fails.
         */
        public static final String EMAIL_PATTERN =
                "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        /**
         * Compiled once when Constants initialises; Pattern objects are immutable. With
         * matcher(...).matches() it accepts only ASCII letters and spaces, at least one character
         * long. Empty text, digits, hyphens and accented letters fail, while text made only of
         * spaces passes.
         */
        public static final Pattern USER_NAME_PATTERN =
                Pattern.compile("[a-zA-Z ]+");
        public static final String YES = "yes";
        /**
         * Holds the plus sign and the digit 1 as text, so it is joined to a number by string
         * concatenation.
         */
        public static final String US_COUNTRY_CODE = "+1";

        public static final String languages[] = null;
        /**
         * Seven single letters at indexes 0 to 6. S sits at both 0 and 6 and T at both 2 and 4, so
         * a letter cannot be mapped back to one index. The array reference is final, but any code
         * can still reassign its slots.
         */
        public static final String WEEK_DAYS[] = {"S", "M", "T", "W", "T", "F", "S"};

        /**
         * A one-element array of a package name. As with WEEK_DAYS, only the reference is fixed,
         * not the contents.
         */
        public static final String[] deletedapps = {"com.google.android.googlequicksearchbox"};
        /**
         * 20 * 1000 is computed as an int and widened to long, giving 20000, which is twenty
         * seconds when read as milliseconds.
         */
        public static final long TWENTY_SECONDS = 20 * 1000;

    }


    /**
     * Session entry names. These fields hold key names only, not the values stored under them, and
     * several differ from similar keys in Constants: FCM_ID is fcm_id here but fcmId there.
     */
    interface Session {

        public static final String USER_ID = "userid";
        /**
         * AUTHORIZATION_TOKEN (authtoken) and AuthToken below (authToken) differ only in case, so
         * they are two distinct keys.
         */
        public static final String AUTHORIZATION_TOKEN = "authtoken";
        public static final String ACCESS_KEY = "accesskey";
        public static final String SECRET_KEY = "secretkey";
        public static final String ASSET_ID = "assetid";
        public static final String ENDPOINTID = "endpointid";
        public static final String PERMISSIONS = "PermissionsList";
        public static final String IMAEISTATUS = "imeistatus";
        public static final String userName = "userName";
        public static final String CountryCode = "country_code";
        public static final String FCM_ID = "fcm_id";
        public static final String PoweredByURL = "powered_by_url";
        public static final String PoweredBySource = "powered_by_source";
        public static final String VersionId = "version_id";
        public static final String WebCustomerId = "webCustomerId";
        public static final String Role_Type = "role_type";
        public static final String Role_KEY = "role_key";
        public static final String OrganizationLogoUrl = "organization_logo_url";
        public static final String AWSENDPOINTURN_ID = "awsendpointurn_id";
        public static final String PAYMENT_MODE = "paymentmode";
        public static final String KIDPAYMENT_MODE = "kidpaymentmode";
        public static final String PAYMENT_FREEDATE = "paymentfreemode";
        public static final String KIDPAYMENT_FREEMODE = "kidpaymentfreemode";
        public static final String TOTAL_USAGE_TIME = "total_usage_time";
        public static final String LAST_UNLOCKED_TIME = "last_unlocked_time";

        /**
         * Logo holds LOGO, and logo further down holds logo. Identifiers and string comparison are
         * both case-sensitive, so these are two fields naming two different keys.
         */
        public static final String Logo = "LOGO";
        public static final String UserSelection = "userSelection";

        public static final String AreAppsUploaded = "are_apps_uploaded";
        public static final String AreContactsUploaded = "are_contacts_uploaded";
        public static final String AuthToken = "authToken";
        public static final String isLogin = "isLogin";
        public static final String isKidClicked = "isKidClicked";
        /**
         * The stored text isRememberme is spelled differently from the field name, and code refers
         * to it by the field name.
         */
        public static final String isRemeberme = "isRememberme";

        public static final String SNS = "SNS";
        public static final String SMS = "SMS";
        public static final String ISFIRSTRUN = "ISFIRSTRUN";
        public static final String KIDIMAEI = "kidimei";
        public static final String logo = "logo";
        public static final String appName = "appName";

        public static final String MOBILE_KEYFORPAYMENT = "mobile_keyforpayment";
        public static final String KID_NAMEFORPAYMENT = "kid_nameforpayment";
        public static final String KID_FNAMEFORPAYMENT = "kid_fnameforpayment";
        public static final String KID_LNAMEFORPAYMENT = "kid_lnameforpayment";
        public static final String KID_Mobile = "kid_mobile";
        public static final String KID_CONTRYCODE = "kid_contrycode";
        public static final String isUserOptionSelected = "isUserOptionSelected";
        public static final String isChating = "isChating";
        public static final String KID_email = "kidemail";
        public static final String notifyid_FORPAYMENT = "notifyid_forpayment";
        public static final String Memberid_FORPAYMENT = "memberid_forpayment";
        public static final String Role_KEYFORPAYMENT = "role_keyforpayment";

        public static final String EDIT_MEMBER_DETAILS = "EditMemberDetails";
        public static final String Add_MEMBER_DETAILS = "Add_Member_Details";
        public static final String LockedUserName = "locked_user_name";
        public static final String socialDistance = "socialDistance";

        /**
         * Holds the same text as Constants.PASSWORD, so both names point to one entry.
         */
        public static final String password = "password";
        public static final String Password_Changed = "password_changed";
        public static final String version = "version";
        public static final String Iscoolpadappexist = "is_coolpadapp_exist";
        public static final String PREVIOUSUSER_ID = "previoususerid";
    }

    /**
     * Fields prefixed TBL_ hold texts such as country_codes and rulez; the rest hold camelCase
     * texts. CountryCode here is countryCode, the same as Constants.COUNTRY_CODE, while
     * Session.CountryCode is country_code.
     */
    interface DatabaseConstants {

        public static final String TBL_COUNTRY_CODES = "country_codes";
        public static final String CountryName = "countryName";
        public static final String CountryCode = "countryCode";
        public static final String CountryId = "countryId";
        public static final String RoleType = "roleType";
        public static final String RoleFullAccess = "roleFullAccess";
        public static final String RoleImageUrl = "roleImageUrl";
        public static final String RoleInfoId = "roleInfoId";

        public static final String TBL_RULEZ = "rulez";
        public static final String RulezName = "rulezName";
        public static final String RulezId = "rulezId";
        public static final String RulezCreatedDate = "rulezCreatedDate";
        public static final String Rulezkey = "rulezkey";
        /**
         * Holds remnderDate, spelled as written, and any lookup through this constant uses that
         * spelling.
         */
        public static final String Reminderdate = "remnderDate";
        public static final String Notifydate = "notifyDate";
        public static final String Remindertime = "reminderTime";


        public static final String TBL_APPS = "apps";
        public static final String appautoid = "appautoID";

        public static final String allowedappid = "allowedAppid";
        public static final String allowedappname = "allowedAppname";
        public static final String allowedappuserid = "allowedAppuserid";
        public static final String allowedappmemberid = "allowedAppmemberid";
        public static final String allowedappimg = "allowedAppimg";
        public static final String allowedappkidormember = "allowedAppkidormember";
        public static final String allowedapppackage = "allowedApppackage";
        public static final String allowedappsendtime = "allowedAppsendtime";
        public static final String allowedapplimitedhours = "allowedApplimitedhours";
        public static final String allowedappstatus = "allowedAppstatus";
        public static final String chatuserid = "chatUserid";
        public static final String chatmemberid = "chatMemberid";
        public static final String chatnotifytext = "chatNotifytext";
        public static final String rightchattime = "rightchatTime";
        public static final String chattime = "chatTime";
        /**
         * Holds readorunread, without the chat prefix that its neighbours' texts carry.
         */
        public static final String chatreadorunread = "readorunread";
        public static final String chatid = "chatID";
        public static final String chatdbtype = "chatDBtype";
        public static final String chatrightnotifytext = "chatrightNotifytext";

        public static final String TBL_CHATINFO = "chatinfo";
        public static final String TBL_ALLOWEDAPPSINFO = "allowedappsinfo";
        public static final String TBL_USER_OPTIONS = "user_options";
        public static final String TBL_REMINDERS_INFO = "reminder_data";
        public static final String TBL_NOTIFICATIONS_INFO = "notify_data";
        public static final String TBL_GEOGENCEINFO = "geofenceinfo";


        /**
         * Holds position rather than pos.
         */
        public static final String Pos = "position";
        public static final String Rolekey = "rolekey";
        public static final String ImageBytes = "imageBytes";
        public static final String Rid = "rId";
        public static final String Nid = "nId";

        //Notification
        public static final String Notifyid = "notifyId";
        public static final String Notifymemberid = "notifyMemberid";
        public static final String Notifymebmername = "notifyMembername";
        public static final String Notifytext = "notifyText";
        public static final String Notifyreaddec = "notifyReadDec";
        public static final String Notifyimageurl = "notifyImageUrl";
        public static final String Eventid = "eventID";
        public static final String Notifytitle = "notifyTitle";
        public static final String Notifytype = "notifyType";
        public static final String Notifypermissionids = "notifyPermissionids";
        public static final String Notifymobileno = "NotifyMobileno";
        public static final String Notifycontrycode = "NotifyContrycode";
        public static final String Notifylogintype = "NotifyLogintype";

        //Reminder
        public static final String Reminderid = "reminderId";
        public static final String Remtitle = "remTitle";
        public static final String Remdesc = "remDESC";
        public static final String RemDecision = "remDECISION";

        /**
         * Holds appName, the same text as Session.appName.
         */
        public static final String AppName = "appName";
    }

    interface GeoParams {
        public static final String lat = "lat";
        public static final String lag = "lag";
    }

    interface AddAlarm {
        public static final String Time = "time";
        public static final String Days = "days";
    }

    /**
     * MemberId and UserId hold memberId and userId, the same texts as Constants.MemberId and
     * Constants.UserId.
     */
    interface DailyTimitsJson {
        public static final String DailyTimeInMinutes = "dailyTimeInMinutes";
        public static final String Day = "day";
        public static final String MemberId = "memberId";
        public static final String UserId = "userId";
    }

    /**
     * Repeats Days (days) from AddAlarm and MemberId and UserId from DailyTimitsJson, so the same
     * texts appear under several group names.
     */
    interface RestrictedTimitsJson {
        public static final String FromTime = "fromTime";
        public static final String ToTime = "toTime";
        public static final String Days = "days";
        public static final String MemberId = "memberId";
        public static final String UserId = "userId";
    }

    /**
     * Readable labels with spaces and ampersands. Location holds Set Geofence, so the field name
     * and its text differ.
     */
    interface Rulez {
        public static final String AppsAndGames = "Apps & Games";
        public static final String Location = "Set Geofence";
        public static final String LockUnlockDevice = "Lock/Unlock Device";
        public static final String AlarmsAndReminders = "Alarms & Reminders";
        public static final String DailyTimeLimits = "Daily Time Limits";
        public static final String RestrictedTimeLimits = "Restricted Times";
        public static final String WebFiltering = "Web Filtering";
        public static final String CallsAndSMS = "Calls & SMS";
        public static final String Battery = "Battery";
        public static final String LockDevice = "Lock Device";
        public static final String UnlockDevice = "Unlock Device";
    }

    /**
     * These fields have no modifiers but are still public static final. Most values carry a key.
     * prefix, but UnlockDevicekey and LockDevicekey hold the same text as Rulez.UnlockDevice and
     * Rulez.LockDevice, so for those two a label and a key compare equal.
     */
    interface Rulezkey {
        String Locationkey = "key.geo";
        String UnlockDevicekey = "Unlock Device";
        String LockUnlockDevicekey = "key.lockAndUnlock";
        String LockDevicekey = "Lock Device";

        String AlarmsAndReminderskey = "key.alarmAndReminders";
        String DailyTimeLimitskey = "key.dailyTimeLimits";

        String RestrictedTimeLimitskey = "key.restrictedTimes";
        /**
         * WebFilteringkey and ScreenMonitor below use a second dot in their text, unlike the
         * single-dot camelCase keys around them.
         */
        String WebFilteringkey = "key.web.filter";
        String CallsAndSMSkey = "key.callAndSms";
        String Batterykey = "key.battery";
        String camerakey = "key.camera";
        String microphonekey = "key.microphone";
        String AppsAndGameskey = "key.appsAndGames";
        String AddMemberKey = "key.addmember";
        String SOSAlertKey = "key.sosAlert";
        String MonthlyKey = "key.monthly";
        String BasePlusKey = "key.baseplus";
        String FeaturewisePlanKey = "key.featurewiseplan";
        String ScreenMonitor = "key.screen.monitor";
    }

}
