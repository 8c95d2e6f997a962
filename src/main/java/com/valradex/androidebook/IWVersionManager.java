package com.valradex.androidebook;

import android.graphics.drawable.Drawable;

/**
 * What WVersionManager offers its callers: the labels, texts and URLs of the update dialog, the
 * reminder timer and the listener of the version request.
 */
public interface IWVersionManager {

    String getUpdateNowLabel();

    void setUpdateNowLabel(String updateNowLabel);

    String getRemindMeLaterLabel();

    void setRemindMeLaterLabel(String remindMeLaterLabel);

    String getIgnoreThisVersionLabel();

    void setIgnoreThisVersionLabel(String ignoreThisVersionLabel);

    void setIcon(Drawable icon);

    void setTitle(String title);

    void setMessage(String message);

    String getMessage();

    String getTitle();

    Drawable getIcon();

    String getUpdateUrl();

    void setUpdateUrl(String updateUrl);

    String getVersionContentUrl();

    void setVersionContentUrl(String versionContentUrl);

    int getReminderTimer();

    void setReminderTimer(int reminderTimer);

    int getCurrentVersionCode();

    int getIgnoreVersionCode();

    CustomTagHandler getCustomTagHandler();

    void setCustomTagHandler(CustomTagHandler customTagHandler);

    void setOnReceiveListener(OnReceiveListener listener);
}
