// Stand-in for the XGD (N5) smart POS SDK: com.dorvovan.oaf.apiv3.emv.CandidateAppInfoEntity, only the members the code calls.
package com.dorvovan.oaf.apiv3.emv;

public class CandidateAppInfoEntity {
}
