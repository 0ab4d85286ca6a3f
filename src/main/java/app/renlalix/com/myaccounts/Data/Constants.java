/*
 * Gathers the app's shared constant values in one static holder: web addresses, shared-preference
 * and intent-extra keys, intent action strings, request codes, user-facing Arabic text, ad unit
 * identifiers and reward thresholds. It also declares enums for file kinds with their MIME types,
 * sort orders, user-info fields and Google Drive sync states. Several String and int fields are
 * public static but not final. Any class can reassign those at runtime, and every later reader
 * sees the new value.
 */
package app.renlalix.com.myaccounts.Data;

public class Constants {
    public static final String PRIVICY_POLICY_URL = "https://privacy-policy.example/app";
    public static final String OUR_APPS = "https://developer-apps.example/list";
    public static final String PLAY_STORE_URL = "https://play.google.com/store/apps/details?id=app.renlalix.com.myaccounts";

    public static final String LOGGED_IN_PREF_PARM = "logged_in";
    public static final String CONFIG_BRANCE_PREF_PARM = "branch_configured";
    public static final String CONFIG_PREFERENCE = "config_pref";
    public static String DRIVE_SYN_INTENT_ACTION = "drive_syn";
    public static final String USER_PASSWORD = "user_password";
    public static String AUTO_BACK_UP_INTENT_ACTION = "auto_back_up";
    public static String AUTO_BACK_UP_INTENT_ACTION_REPEAT ="drive_repeat";

    public static String APP_NAME = "تطبيق مدونة الحسابات";
    public static final String IMAGE_DIRECTORY_NAME = "Images";
    public static String APP_FOLDER = "Mudawenat Al-Hesabat";
    public static String FOLDER_LOGO = "LOGO";
    public static final String DOWNLOAD_PHRASE = "رابط تحميل التطبيق من متجر جوجل مجاناً";
    public static String APP_SHARE_TITLE = "حمل تطبيق مدونة الحسابات من هذا الرابط";

    public static String APP_SHARE_THROUGH_APP_TITEL = "بواسطة تطبيق مدونة الحسابات";
    //interstitial ad unit
    public static String MAIN_ACTIVITY_interstitialAd_ID ="YOUR_MAIN_INTERSTITIAL_AD_UNIT_ID" ;
    public static String DETAILS_ACTIVITY_interstitialAd_ID ="YOUR_DETAILS_INTERSTITIAL_AD_UNIT_ID" ;

    //account details
    public static   String INTENT_VAR_CATEGORY_NAME = "CATEGORY_NAME";
    public static  String INTENT_VAR_CATEGORY_NO = "CATEGORY_NO";
    public static  String INTENT_VAR_ACCNT_NO = "ACCOUNT_NO";
    public static   String INTENT_VAR_ACCNT_NAME = "ACCOUNT_NAME";
    public static   String INTENT_VAR_ACCNT_NAME_ACTION = "DETAILS_ACTION";
    public static   String INTENT_VAR_ALARM_STATUS = "ALARM_STATUS";
    public static   String INTENT_VAR_MOBILE = "MOBILE_NO";

    /**
     * These three codes and REQUEST_PERMISSION_SETTING hold four different values. A new code that
     * reused one of them could not be told apart by code that matches on the number.
     */
    public static int REQ_CODE_ALRM_AUTO_BACKUP = 1010;
    public static int REQ_CODE_ALRM_AUTO_BACKUP_DRIVE = 1012;
    public static int ALARM_GOOGLE_DRIVE_SYN =2001;


    /**
     * Alarm state is expressed as the strings "true" and "false" rather than booleans.
     * AccountItem's alarmStatus starts as an empty string, which matches neither.
     */
    public static  String ALARM_STATUS_TRUE = "true";
    public static  String ALARM_STATUS_FALSE = "false";
    public static String ACCOUNT_REMINDER_INTENT_ACTION = "account_reminder";
    public static String ALARM_INTENT_ACCOUNT_NO = "intent_alrm_acnt_no";

    public static final String ADS_COUNT_PREFERENCE = "adds_count_pref";
    public static final String ADS_COUNT_DETAILS = "adds_count_details";
    public static final String REWARD_FAILD_LOADING_MSG = "لم نتمكن من اظهار الإعلان قد يكون الإعلان غير متوفر أو تأكد من اتصالك بالانترنت";

    public static final String MAIN_REWARD_AD = "YOUR_MAIN_REWARDED_AD_UNIT_ID";
    public static final String DETAILS_REWARD_AD = "YOUR_DETAILS_REWARDED_AD_UNIT_ID";
    /**
     * WIN_REWARD_MESSAGE3 spells the count 2 into its text, so changing this constant does not
     * change that message.
     */
    public static final int EXCEL_REWARD_VEDIO_COUNT = 2;

    public static final String REWARD_ADS_THRESHOLD = "reward_ads_count";
    public static final String REWARD_ALERT_MESSAGE =  "لكي تتمكن من عرض ومشاركة تقارير الإكسل يجب كسب عدد من النقاط وذلك من خلال مشاهدة إعلان مسجل واحصل على مكافأة عدد من التقارير المجانية للعرض أو المشاركة" ;
    /**
     * WIN_REWARD_MESSAGE ends with a space and WIN_REWARD_MESSAGE2 begins with one, so a number
     * placed between them is spaced on both sides.
     */
    public static final String WIN_REWARD_MESSAGE = "لقد ربحت عدد ";
    public static final String WIN_REWARD_MESSAGE2 = " تقرير جديد لمشاركة او عرض التقارير بصيغة إكسل";
    public static final String WIN_REWARD_MESSAGE3 = "لقد ربحت عدد 2 تقرير جديد لمشاركة او عرض تقرير بصيغة إكسل";

    public static int REQUEST_PERMISSION_SETTING = 1533;

    public static final String AUTHENTICATION_SHARED_PREFERENCE = "auth_preference";
    public static final String DetailsActivity_ADS_THRESHOLD = "details_adds_pref";




    public enum FILE_MIME_TYPE {IMAGE, PDF, EXCEL, OTHER}

    /**
     * Each constant carries its MIME type string, which getFILE_TYPE returns unchanged; EXCEL uses
     * the .xls type application/vnd.ms-excel.
     */
    public enum FILE_TYPE2 {
        IMAGE("image/jpeg"), PDF("application/pdf"), EXCEL("application/vnd.ms-excel");
        private String type;
        FILE_TYPE2(String type) {
            this.type = type;
        }
        public String getFILE_TYPE() {
            return type;
        }
    }

    /**
     * Enum order fixes each constant's ordinal, so inserting one shifts the ordinals of those
     * after it. ORDER_TYPE_RPT repeats these constants and adds NAME_DEC and NON.
     */
    public enum ORDER_TYPE {ACCOUNT_ASC, ACCOUNT_DEC, DATE_ASC, DATE_DEC, BALANCE_ASC, BALANCE_DEC, NAME_ASC}
    /**
     * ORDER_TYPE_CAT and ORDER_TYPE_NO_CURRENCY share ACCOUNT_ASC, DATE_ASC and DATE_DESC,
     * spelling descending as DESC where ORDER_TYPE uses DEC.
     */
    public enum ORDER_TYPE_CAT {ACCOUNT_ASC,CAT_DATE_ASC,CAT_DATE_DESC, DATE_ASC, DATE_DESC}
    public enum ORDER_TYPE_NO_CURRENCY {ACCOUNT_ASC,CAT_CREATE_ASC,CAT_CREATE_DESC, DATE_ASC, DATE_DESC}
    public enum ORDER_TYPE_RPT {ACCOUNT_ASC, ACCOUNT_DEC, DATE_ASC, DATE_DEC, BALANCE_ASC, BALANCE_DEC, NAME_ASC, NAME_DEC,NON }


    public enum USER_INFO_DATA {NAME_INFO_D, ADDRESS_INFO_D, MOBILE_INFO_D, EMAIL_INFO_D, LOGO_PATH_INFO_D, NON}

    public enum GOOGLE_DRIVE_SYN_STATUS {STARTED, IN_PROCESS, SUCCESS, FAILED_NO_INTERNET,DATA_IS_UP_TO_DATE,INTERNET_CHECK_TASK_CONNECTED,INTERNET_CHECK_TASK_DIS_CONNECTED, UNKNOWN}


}
