/*
 * Keeps a small cache of assist configurations as Gson JSON in a private SharedPreferences file.
 * The key configList holds up to five entries, and the key config holds the one currently in use.
 * getEtagForConfig looks up the etag stored for a bank, pay mode and card scheme so a caller can
 * send it with a request. saveAssistConfig then takes the reply together with that etag. An empty
 * reply re-selects the cached entry carrying that etag, while a valid reply is stamped with the
 * etag, merged into the list and made current.
 */
package app.easypay.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.res.session.UserSession;
import com.google.gson.Gson;

import app.easypay.model.AssistBase;
import app.easypay.model.AssistResponse;
import app.easypay.model.PrefConfigList;

import java.lang.reflect.Type;

public class ConfigStore {

  /**
   * Returns the empty string when nothing is cached, when no key matches or when reading fails, so
   * callers cannot tell those cases apart.
   */
  public static String getEtagForConfig(Context context, String bankName, String payMode, String cardScheme) {
      String resultEtag = "";
      try {

          String json = context.getSharedPreferences(
              "com.paytm.com.paytm.pgsdk.easypay.NEW_PREFERENCE_FILE_KEY",
              Context.MODE_PRIVATE
          ).getString("configList", "");

          PrefConfigList list = null;
          Gson mapper = new Gson();
          if (!TextUtils.isEmpty(json)) {
              list = mapper.fromJson(json, PrefConfigList.class);
              if (list != null) {
                  for (int i = 0; i < list.prefList.size(); i++) {
                      AssistBase sro = list.prefList.get(i);
                      // The key is the plain concatenation that AssistBase.toString produces; for
                      // example, X, CC and S give XCCS, and a null part becomes the text null.
                      if ((bankName + payMode + cardScheme).equals(sro.toString())) {
                          resultEtag = sro.etag;
                          break;
                      }
                  }
              }
          }
      } catch (Exception e){
          e.printStackTrace();
          UserSession.log("EXCEPTION", e);
      }
      return resultEtag;
    }

    public static void saveAssistConfig(Context context, String response, String etag) {
        try {
            SharedPreferences preferences = context.getSharedPreferences(
                "com.paytm.com.paytm.pgsdk.easypay.NEW_PREFERENCE_FILE_KEY",
                Context.MODE_PRIVATE
            );

            String json = preferences.getString("configList", "");
            PrefConfigList list = null;
            Gson mapper = new Gson();
            // An empty reply means reuse: the cached entry whose etag equals the given one becomes
            // config, and configList is left untouched. If no entry matches, nothing is written.
            if (TextUtils.isEmpty(response)) {
                if (!TextUtils.isEmpty(json)) {
                    list = mapper.fromJson(json, PrefConfigList.class);
                    if (list != null) {
                        for (int i = 0; i < list.prefList.size(); i++) {
                            AssistBase sro = list.prefList.get(i);
                            if (sro.etag.equals(etag)) {
                                preferences.edit().putString(
                                  "config",
                                  new Gson().toJson(sro)
                                ).apply();
                                break;
                            }
                        }
                    }
                }
                return;
            }
            // Malformed JSON throws here and is handled by the catch at the end.
            AssistResponse assistResponse = mapper.fromJson(response, AssistResponse.class);
            if (assistResponse == null ) return;
            if (assistResponse.responseCode == null){
              return;
            }

            if(TextUtils.isEmpty(assistResponse.responseMessage)){
              return;
            }

            if (assistResponse.assistBaseSro == null) {
              return;
            }

            // A null code, an empty message, no assist config, 403 or an unsupported-bank message
            // leaves both stored keys unchanged.
            if (assistResponse.responseCode == 403 || assistResponse.responseMessage.contains("Bank name is not supported")) {
              return;
            }


            // Response received for the assist api request withoout error

            if (assistResponse.assistBaseSro != null) {
                // Stamping the etag lets a later empty reply, or getEtagForConfig, find this
                // entry.
                assistResponse.assistBaseSro.etag = etag;
            }
            if (!TextUtils.isEmpty(json)) {
                list = mapper.fromJson(json, PrefConfigList.class);
                if (list != null) {

                    // The index stays -1 when no cached entry shares this entry's key.
                    int index = -1;
                    for (int counter = 0; counter < list.prefList.size(); counter++) {
                        AssistBase sro = list.prefList.get(counter);
                        // equals in AssistBase compares bank name, pay mode and card scheme
                        if (assistResponse.assistBaseSro.equals(sro)) {
                            index = counter;
                            break;
                        }
                    }
                    if(index != -1){
                      // Object/config is already existing and there config is configlist
                      list.prefList.set(index,assistResponse.assistBaseSro);
                    }else{
                      // Object is not existing in configlist
                      if (list.prefList.size() < 5) {
                        list.prefList.add(assistResponse.assistBaseSro);
                      } else {
                        // With five entries, the last is dropped and the new one goes first, so
                        // the size stays five; for example, [a,b,c,d,e] plus f gives [f,a,b,c,d].
                        // Below five, new entries are appended at the end.
                        list.prefList.remove(list.prefList.size() - 1);
                        list.prefList.add(0, assistResponse.assistBaseSro);
                      }
                    }
                }

            } else {
                // On the first save, start a list holding only this entry.
                list = new PrefConfigList();
                list.prefList.add(assistResponse.assistBaseSro);
            }
            // Both keys go in one edit; apply updates memory at once and writes to disk in the
            // background.
            preferences.edit().putString(
              "configList",
              new Gson().toJson(list)
            ).putString(
              "config",
              new Gson().toJson(assistResponse.assistBaseSro)
            ).apply();
        } catch (Exception e){
          // Any failure, including bad JSON, is printed and logged, and the caller gets no signal.
          e.printStackTrace();
          UserSession.log("EXCEPTION", e);
        }
    }
}
