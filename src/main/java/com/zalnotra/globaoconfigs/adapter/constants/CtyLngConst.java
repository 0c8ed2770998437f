/*
 * Groups string constants: language-region tags such as en-LK, and lower-case country codes that
 * CtyLngDataSource uses as JSON keys.
 */
package com.zalnotra.globaoconfigs.adapter.constants;

public interface CtyLngConst {

  interface LngCty {
    String EN_LK = "en-LK";
    String SI_LK = "si-LK";
    String EN_PK = "en-PK";
    String EN_BD = "en-BD";
    String EN_NP = "en-NP";
    String NE_NP = "ne-NP";
    String UR_PK = "ur-PK";
    String BN_BD = "bn-BD";
  }

  interface Country {
    String LK = "lk"; //sri lanka
    String PK = "pk"; //pakistan
    String BD = "bd"; //bangladesh
    String NP = "np"; //nepal
  }

}
