/*
 * Builds two fixed JSON object strings whose keys come from CtyLngConst, each mapping a code to
 * one text value.
 */
package com.zalnotra.globaoconfigs.adapter.datasource;

import com.zalnotra.globaoconfigs.adapter.constants.CtyLngConst;

public class CtyLngDataSource {

  public String getCountries() {
    // Each value is a semicolon-separated record ending in a comma-separated pair of language
    // tags, local tag first; for example the lk key gets Sri Lanka;LKR;lk;144;si-LK,en-LK.
    return String.format("{\"%s\": \"Sri Lanka;LKR;lk;144;%s,%s\",\"%s\": \"Pakistan;PKR;pk;586;%s,%s\",\"%s\": \"Bangladesh;BDT;com.bd;050;%s,%s\",\"%s\": \"Nepal;NPR;com.np;524;%s,%s\"}",
        CtyLngConst.Country.LK, CtyLngConst.LngCty.SI_LK, CtyLngConst.LngCty.EN_LK,
        CtyLngConst.Country.PK, CtyLngConst.LngCty.UR_PK, CtyLngConst.LngCty.EN_PK,
        CtyLngConst.Country.BD, CtyLngConst.LngCty.BN_BD, CtyLngConst.LngCty.EN_BD,
        CtyLngConst.Country.NP, CtyLngConst.LngCty.NE_NP, CtyLngConst.LngCty.EN_NP);
  }

  public String getLanguages() {
    // Each tag maps to itself plus its bare language code, such as si-LK to si-LK,si.
    return String.format("{\"%s\": \"si-LK,si\",\"%s\": \"en-LK,en\",\"%s\": \"ur-PK,ur\",\"%s\": \"en-PK,en\",\"%s\": \"bn-BD,bn\",\"%s\": \"en-BD,en\",\"%s\": \"ne-NP,ne\",\"%s\": \"en-NP,en\"}",
        CtyLngConst.LngCty.SI_LK, CtyLngConst.LngCty.EN_LK,
        CtyLngConst.LngCty.UR_PK, CtyLngConst.LngCty.EN_PK,
        CtyLngConst.LngCty.BN_BD, CtyLngConst.LngCty.EN_BD,
        CtyLngConst.LngCty.NE_NP, CtyLngConst.LngCty.EN_NP);
  }
}
