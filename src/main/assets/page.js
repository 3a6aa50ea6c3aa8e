// The functions PrivacyActivity.injectPageData calls: each writes its value into its place.
function put(cls, v) {
  var els = document.getElementsByClassName(cls);
  for (var i = 0; i < els.length; i++) els[i].textContent = v;
}
function setOSVersion(v) { put('os-version', v); }
function setAppVersion(v) { put('app-version', v); }
function setPhoneModel(v) { put('phone-model', v); }
function setPhoneBrand(v) { put('phone-brand', v); }
function setSDKVersion(v) { put('sdk-version', v); }
function setCompany(v) { put('company', v); }
function textModify(v) { put('app-name', v); }
function setVipContent(v) { put('vip-content', v); }
function setNotice(v) { put('notice', v); }
function setQQ(v) { put('qq', v); }
