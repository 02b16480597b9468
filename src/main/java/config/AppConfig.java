package config;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import app.model.subgroup.Subgroup;
import app.wellelix.WelleLix;
import br.com.velrerix.models.BasicUserPerson;

/**
 * The app-wide settings every screen reads: the signed-in person, the app's subgroup, the chosen
 * church and the backend's settings, kept in the platform's shared preferences (objects as JSON).
 * Before {@link #init(Context)} nothing is stored and every getter answers empty.
 */
public final class AppConfig {

    public static final AppConfig instance = new AppConfig();

    private static final String TERTIARY_GROUP_ID = "PREFERENCES_TERTIARY_GROUP_ID";
    private static final String USER = "PREFERENCES_USER";
    private static final String GROUP = "PREFERENCES_GROUP";
    private static final String CHURCH = "PREFERENCES_CHURCH";
    private static final String SETTINGS = "PREFERENCES_SETTINGS";

    private final Gson gson = new Gson();
    private SharedPreferences preferences;
    private String bundleId = "br.com.velrerix.lagoinha";

    private AppConfig() {
    }

    public static void init(Context context) {
        instance.preferences = context.getSharedPreferences("app_config", Context.MODE_PRIVATE);
        instance.bundleId = context.getPackageName();
    }

    public static AppConfig getInstance() {
        return instance;
    }

    public String getBundleId() {
        return bundleId;
    }

    public String getString(String key) {
        return preferences == null ? null : preferences.getString(key, null);
    }

    public void setString(String key, String value) {
        if (preferences != null) preferences.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return preferences != null && preferences.getBoolean(key, false);
    }

    public void setBoolean(String key, boolean value) {
        if (preferences != null) preferences.edit().putBoolean(key, value).apply();
    }

    /**
     * Forgets everything stored: person, subgroup, church, settings and flags.
     */
    public void reset() {
        if (preferences != null) preferences.edit().clear().apply();
    }

    public BasicUserPerson getBasicUserPerson() {
        return read(USER, BasicUserPerson.class);
    }

    public BasicUserPerson getCurrentUser() {
        return getBasicUserPerson();
    }

    public BasicUserPerson getUser() {
        return getBasicUserPerson();
    }

    public BasicUserPerson getLoggedPerson() {
        return getBasicUserPerson();
    }

    public void setUser(BasicUserPerson user) {
        write(USER, user);
    }

    public Subgroup getGroup() {
        return read(GROUP, Subgroup.class);
    }

    public void setGroup(Subgroup group) {
        write(GROUP, group);
    }

    public WelleLix getChurch() {
        return read(CHURCH, WelleLix.class);
    }

    /**
     * Also keeps the church's id, which the network headers send while nobody is signed in.
     */
    public void setChurch(WelleLix church) {
        write(CHURCH, church);
        setString(TERTIARY_GROUP_ID, church == null ? null : String.valueOf(church.getId()));
    }

    /**
     * Never null: without stored settings every value of the answer is empty.
     */
    public Settings getConfiguration() {
        Settings settings = read(SETTINGS, Settings.class);
        return settings != null ? settings : new Settings(null);
    }

    public Settings getSettings() {
        return getConfiguration();
    }

    public void setConfiguration(Settings settings) {
        write(SETTINGS, settings);
    }

    private <T> T read(String key, Class<T> type) {
        String json = getString(key);
        return json == null ? null : gson.fromJson(json, type);
    }

    private void write(String key, Object value) {
        setString(key, value == null ? null : gson.toJson(value));
    }
}
