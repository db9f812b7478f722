/*
 * Wraps the app's HTTP calls and the local files that cache their replies. Most URLs are the base
 * stored under "globalConfigurationUrl" in the "profile" preferences plus a path from string
 * resources. ListGlobalConfigService uses a resource URL alone, and CountryLanguageService takes
 * its base from the caller, so neither depends on that stored base. Each method builds its
 * request, runs it through ConnectionController, and parses the JSON body into model objects. Most
 * failures come back as null, or as false from the save method. StringsCountrySaveFileService
 * writes stringsCountry.json, which ReadStringsCountryFile parses when given that name;
 * CountryLanguageService writes countryLanguageLocal.json when online and reads it back when
 * offline.
 */
package com.lanrivan.botmoteros.dataservice;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;

import com.lanrivan.botmoteros.R;
import com.lanrivan.botmoteros.datacontroller.DataController;
import com.lanrivan.botmoteros.integration.ConnectionController;
import com.lanrivan.botmoteros.model.CountryLanguages;
import com.lanrivan.botmoteros.model.GlobalConfig;
import com.lanrivan.botmoteros.model.HistoricalItem;
import com.lanrivan.botmoteros.model.HistoricalItemsDate;
import com.lanrivan.botmoteros.model.HistoricalList;
import com.lanrivan.botmoteros.model.Language;
import com.lanrivan.botmoteros.model.SharedPreferencesProfile;
import com.lanrivan.botmoteros.model.StringsProgramatically;
import com.lanrivan.botmoteros.parsers.RegisterParser;
import com.lanrivan.botmoteros.util.TextFormatterDate;
import com.lanrivan.botmoteros.util.TextHelper;
import com.lanrivan.botmoteros.util.Utils;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no per-call state: every method reads what it needs from the Activity's resources and
 * preferences and does blocking network or file I/O. The task below calls one from doInBackground,
 * off the UI thread.
 */
public class ServicesController {
	private static final String TAG = "ServiceController";
			
	/**
	 * Sends a PUT carrying the form field orderId and the stored token. Returns the HTTP status
	 * code as a string, such as "200", or null if building, sending or reading the request throws.
	 */
	public String UpdateComments(Activity activity, String idOrden) {		
		
		HttpContext localContext = new BasicHttpContext();
		
		SharedPreferences sharedPreferences = activity.getApplicationContext().getSharedPreferences("profile", Activity.MODE_PRIVATE);		
		
		String url = sharedPreferences.getString("globalConfigurationUrl", "") + activity.getString(R.string.urlComments);		
		
		// The preference key comes from a string resource; if no token was saved, an empty apiKey
		// is sent.
		final String tokenId = sharedPreferences.getString(activity.getResources().getString(R.string.sharedPreferences_apiToken),"");
		
		HttpPut httpput = new HttpPut(url);			

		String responseService = null;
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);
			nameValuePairs.add(new BasicNameValuePair("orderId", idOrden));

			httpput.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
						
			httpput.addHeader("apiKey", tokenId);
			
			HttpClient httpClient = ConnectionController.setHttpClient();					
			
			HttpResponse response = httpClient.execute(httpput, localContext);			

			/** Getting response */
			TextHelper.GetText(response);

			// Only the status code is reported; the body read above is discarded. A server error
			// therefore comes back as, for example, "500" rather than null.
			responseService = String.valueOf(response.getStatusLine().getStatusCode());

		} catch (Exception e) {
			return null;
		} 		

		return responseService;
	}
	
	/**
	 * Posts the four registration fields as a URL-encoded form with no apiKey header. The JSON
	 * reply is wrapped in a RegisterParser only on HTTP 200.
	 */
	public RegisterParser SendFormRegister(Activity activity, String email, String firstName, String lastName, String phone) {
		
		HttpContext localContext = new BasicHttpContext();
		
		SharedPreferences sharedPreferences = activity.getApplicationContext().getSharedPreferences("profile", Activity.MODE_PRIVATE);		
		
		String url = sharedPreferences.getString("globalConfigurationUrl", "") + activity.getString(R.string.urlRegister);	
		
		HttpPost httppost = new HttpPost(url);			

		RegisterParser responseServiceRegisterParser = null;
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(4);
			nameValuePairs.add(new BasicNameValuePair("email", email));
			nameValuePairs.add(new BasicNameValuePair("firstName", firstName));
			nameValuePairs.add(new BasicNameValuePair("lastName", lastName));
			nameValuePairs.add(new BasicNameValuePair("phone", phone));
			
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));			
						
			HttpClient httpClient = ConnectionController.setHttpClient();		
			
			/** Sending request */
			HttpResponse response = httpClient.execute(httppost, localContext);
			
			/** Getting response */
			String text = TextHelper.GetText(response);

			// Any other status leaves the result null, the same value an exception produces, so
			// callers can't tell the two apart.
			if(response.getStatusLine().getStatusCode() == 200) {				
				JSONObject  responseJSON = new JSONObject(text);
				responseServiceRegisterParser = new RegisterParser(responseJSON);
			}

		} catch (Exception e) {
			return null;
		}
		return responseServiceRegisterParser;
	}

	/**
	 * Fetches order history with the stored token. The reply is a JSON object keyed by date; each
	 * value holds day totals and an "orders" array. Days are then reordered newest first.
	 */
	public HistoricalList HistoricalService(Activity activity) {
		
		HistoricalList listHistoricalReturn = new HistoricalList();
		
		SharedPreferences sharedPreferences = activity.getApplicationContext().getSharedPreferences("profile", Activity.MODE_PRIVATE);		

		String url = sharedPreferences.getString("globalConfigurationUrl", "") + activity.getString(R.string.urlHistoricalOrders);
		
		final String tokenId = sharedPreferences.getString(activity.getResources().getString(R.string.sharedPreferences_apiToken),"");
			
		try {

			HttpResponse res = ConnectionController.sendGet(url, tokenId, activity);			

			if(res != null) {
				HttpEntity entity = res.getEntity();
				String text = TextHelper.GetText(entity.getContent());
				
				// The status is recorded before the 200 check, so a caller can read a code such as
				// 401 from DataController even when this method returns null.
				DataController.getInstance().setStatus(res.getStatusLine().getStatusCode());
				if(res.getStatusLine().getStatusCode() == 200) {
					
					JSONObject jsonData = new JSONObject(text);
					/** Get json data */					
					Iterator<?> keys = jsonData.keys();					
					
					Vector<HistoricalItemsDate> listHistoricalItemsDateTemp = new Vector<HistoricalItemsDate>();
					
					// Each key is a day's date string; it is kept verbatim so the sort below can
					// match days back to it.
					while( keys.hasNext() && keys!=null ) {
						
						String currentDynamicKey = (String)keys.next();
						
						JSONObject currentDynamicValue = jsonData.getJSONObject(currentDynamicKey);
						
						HistoricalItemsDate historicalItemsDate = new HistoricalItemsDate();
						
						// getDouble throws on a missing or non-numeric field, which makes the
						// whole method return null.
						Double totalPaidToVendors = currentDynamicValue.getDouble("totalPaidToVendors");
						Double totalCollectedFromCustomers = currentDynamicValue.getDouble("totalCollectedFromCustomers");
						
						// Totals are stored as text from String.valueOf, so 12.5 becomes "12.5"
						// and 10 becomes "10.0".
						historicalItemsDate.setAmountPaidToVendors(String.valueOf(totalPaidToVendors));
						historicalItemsDate.setAmountCollectedFromCustomers(String.valueOf(totalCollectedFromCustomers));
						
						/** Array temporal de los items individuales del día*/
						Vector<HistoricalItem> listHistoricalItemTemp = new Vector<HistoricalItem>();	
						Double total = 0d;
						
						JSONArray jsonArray = currentDynamicValue.getJSONArray("orders");		
						
						for (int j = 0; j < jsonArray.length(); j++) {
							
							JSONObject jsonObjOrder = jsonArray.getJSONObject(j);
							
							HistoricalItem historicalItem = new HistoricalItem();
							
							historicalItem.setCollectedFromCustomer(jsonObjOrder.getDouble("collectedFromCustomer"));
							
							total = total + jsonObjOrder.getDouble("collectedFromCustomer");
							
							historicalItem.setId(jsonObjOrder.getString("id"));
							historicalItem.setVendorName(jsonObjOrder.getString("vendorName"));
							historicalItem.setTime(jsonObjOrder.getString("time")); 
							historicalItem.setCustomerName(jsonObjOrder.getString("customerName"));
							historicalItem.setPaidToVendor(jsonObjOrder.getDouble("paidToVendor"));
							
							listHistoricalItemTemp.add(historicalItem);
							
						}
							
						historicalItemsDate.setListHistoricalItem(listHistoricalItemTemp);
						// The raw key is stored unchanged; the sort below compares against this
						// exact string.
						historicalItemsDate.setDate(currentDynamicKey);
							
						listHistoricalItemsDateTemp.add(historicalItemsDate);
						
					}
					
					listHistoricalReturn.setListHistorical(listHistoricalItemsDateTemp);

				} else {
					return null;
				}

			}
				
		} catch (Exception e) {
			return null;
		}
		
		// ORDER
		List<Date> dates = new ArrayList<Date>();
		// Each date key is parsed to a Date so the days can be sorted chronologically, not as
		// strings.
		for (int h = 0; h < listHistoricalReturn.getListHistorical().size(); h++) {					
			String date = listHistoricalReturn.getListHistorical().get(h).getDate();
			dates.add(TextFormatterDate.getDate(date, activity.getApplicationContext()));
		}
		
		// Reverse order puts the most recent day first.
		Collections.sort(dates, Collections.reverseOrder());	
		
		Vector<HistoricalItemsDate> listHistoricalItemsDateTempSort = new Vector<HistoricalItemsDate>(dates.size());
		
		// Each sorted Date is formatted back with getStringDate and compared, ignoring case, to
		// every day's key. A day is kept only when that formatted text equals its key, so the two
		// TextFormatterDate methods must match the server's key format.
		for (int l = 0; l < dates.size(); l++) {			
			for (int n = 0; n < dates.size(); n++) {		
				if(TextFormatterDate.getStringDate(dates.get(l), activity.getApplicationContext()).equalsIgnoreCase(listHistoricalReturn.getListHistorical().get(n).getDate())) {
					listHistoricalItemsDateTempSort.add(listHistoricalReturn.getListHistorical().get(n));
				}				
			}			
		}		
		
		listHistoricalReturn.setListHistorical(listHistoricalItemsDateTempSort);
		
		return listHistoricalReturn;
	}
	

	/**
	 * Loads the list of global configurations from a URL taken only from resources, with no token.
	 * Each element of the "data" array becomes a GlobalConfig.
	 */
	public Vector<GlobalConfig> ListGlobalConfigService(Activity activity) {		
		
		Vector<GlobalConfig> listGlobalConfig = new Vector<GlobalConfig>();
		
		activity.getResources().getInteger(R.integer.version);
		
		String url = activity.getString(R.string.urlConfiguration);
			
		try {			
			
			// An empty token is passed because this call runs without a stored apiKey.
			HttpResponse res = ConnectionController.sendGet(url, "", activity);
			
			if(res != null) {
				HttpEntity entity = res.getEntity();
				String text = TextHelper.GetText(entity.getContent());
				
				if(res.getStatusLine().getStatusCode() == 200) {
					
					/** Successfully completed the request */
					JSONObject  jsonObject = new JSONObject(text);
					
					/** Get json array data */
					JSONArray data = jsonObject.getJSONArray("data");


					for (int i = 0; i < data.length(); i++) {					
					
						JSONObject jsonObj = data.getJSONObject(i);
												
						GlobalConfig globalConfigTemp = new GlobalConfig();
						
						globalConfigTemp.setTitle(jsonObj.getString("title"));
						globalConfigTemp.setUrlImage(jsonObj.getString("image"));
						globalConfigTemp.setUrl(jsonObj.getString("url"));
						globalConfigTemp.setBrand(jsonObj.getString("brand"));
						globalConfigTemp.setCode(jsonObj.getString("code"));
						// Every entry must have all five fields; one missing field throws and the
						// method returns null.
						listGlobalConfig.add(globalConfigTemp);
						
					}
					
				} else {
					return null;
				}
			}else {
				return null;
			}

		} catch (Exception e) {
			return null;
		}			
		
		return listGlobalConfig;
	}
	
	/**
	 * Downloads the strings for languageCode and writes the raw body to the private file
	 * stringsCountry.json. Returns true only after the write and close succeed.
	 */
	public Boolean StringsCountrySaveFileService(Activity activity, String languageCode) {		
						
		Boolean saveLocalFile = false;
		SharedPreferences sharedPreferences = activity.getApplicationContext().getSharedPreferences("profile", Activity.MODE_PRIVATE);		
		
		// The code is appended directly to the path, so "es" is added to the resource path as-is.
		String url = sharedPreferences.getString("globalConfigurationUrl", "") + activity.getString(R.string.urlStringsLanguage) + languageCode;

		try {			
			
			HttpResponse res = ConnectionController.sendGet(url, "", activity);
			
			if(res != null) {
															
				HttpEntity entity = res.getEntity();
				String text = TextHelper.GetText(entity.getContent());				
				
				try {
			
					// MODE_PRIVATE replaces any earlier content of the file rather than appending
					// to it.
					FileOutputStream stringsCountryLocal = activity.openFileOutput("stringsCountry.json", Activity.MODE_PRIVATE); 
					stringsCountryLocal.write(text.getBytes("UTF-8"));

					stringsCountryLocal.close();
					
					saveLocalFile = true;
					
				} catch (IOException e) {

					e.printStackTrace();
					saveLocalFile = false;
				}					
				
			}else {
				saveLocalFile = false;
			}

		} catch (Exception e) {
			saveLocalFile = false;
		}			
		
		return saveLocalFile;
		
		
	}
	
	/**
	 * Reads the named private file, expecting {"data":{"items":[{"label_key","translation"}]}}.
	 * Each pair goes to Utils.assignStrings, which fills the returned object. Returns null if the
	 * file is missing or unreadable, or if its JSON is malformed.
	 */
	public StringsProgramatically ReadStringsCountryFile(Activity activity, String fileStringsCountry) {
		
		StringsProgramatically stringsCountry = new StringsProgramatically();
		
		try {
		    InputStream inputStream = activity.openFileInput(fileStringsCountry);

		    if ( inputStream != null ) {
		        InputStreamReader inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
		        BufferedReader bufferedReader = new BufferedReader( inputStreamReader , 8 );
		        String receiveString = "";
		        StringBuilder stringBuilder = new StringBuilder();

		        // readLine drops line terminators, so lines are joined directly; JSON needs no
		        // whitespace between its tokens.
		        while ( (receiveString = bufferedReader.readLine()) != null ) {
		            stringBuilder.append(receiveString);
		        }

		        inputStream.close();
		        // The parameter is reused to hold the file's content from here on.
		        fileStringsCountry = stringBuilder.toString();
		        
		        try {

					JSONObject jsonContent = new JSONObject(fileStringsCountry);

					JSONObject data = jsonContent.getJSONObject("data");

					JSONArray items = data.getJSONArray("items");
					
					// Strings are filled into a separate object, which is returned only if every
					// item parses.
					StringsProgramatically stringsCountryTemp = new StringsProgramatically();

					for (int i = 0; i < items.length(); i++) {

						JSONObject jsonObjContent = items.getJSONObject(i);
						
						String label_key = jsonObjContent.getString("label_key");
						// Literal backslash-n pairs become real newlines, and any other backslash
						// is removed. For example, Line1\nLine2 becomes two lines and C\x becomes
						// Cx.
						String translation = jsonObjContent.getString("translation").replace("\\n", "\n").replace("\\", "");						
						String label_key_underscored;

						// Keys containing ".00" have their dots replaced and their last three
						// characters cut. For example, "amount.total.00" (15 characters) becomes
						// "amount_total_00", then "amount_total".
						if (label_key.indexOf(".00") != -1) {
							label_key_underscored = label_key.replace(".", "_").substring(0, label_key.length() - 3);
						} else {
							// For example, "menu.title" becomes "menu_title".
							label_key_underscored = label_key.replace(".", "_");						
						}
						
						Utils.assignStrings(label_key_underscored, translation, stringsCountryTemp);

					}
					
					stringsCountry = stringsCountryTemp;
					
				} catch (JSONException e) {
					e.printStackTrace();
					// A missing "data", "items", "label_key" or "translation" field ends up here.
					return null;
				}
		        
		    }
			
		}
		catch (FileNotFoundException e) {
			// The file is absent until StringsCountrySaveFileService has saved it.
			stringsCountry = null;
		    Log.e("login activity", "File not found: " + e.toString());
		} catch (IOException e) {
			stringsCountry = null;
		    Log.e("login activity", "Can not read file: " + e.toString());
		}

		return stringsCountry;
		
	}
	
	
	
	
	/**
	 * Builds the country settings from urlLanguage plus a resource path. With no network it parses
	 * the cached countryLanguageLocal.json; otherwise it downloads the settings, caches them and
	 * parses them. Both branches read the same fields and persist the currency symbol and the
	 * showAmountOwedToVendor flag.
	 */
	public CountryLanguages CountryLanguageService(Activity activity, String urlLanguage) {		
		
		CountryLanguages countryLanguages = new CountryLanguages();
										
		String url = urlLanguage + activity.getString(R.string.urlCountryConfiguration);
		
		if (Utils.isNetworkAvailable(activity) == false) {
			
			try {

				// A missing cache file is caught below as an IOException, and null is returned.
				InputStream inputStream = activity.openFileInput("countryLanguageLocal.json");

				if (inputStream != null) {
					InputStreamReader inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
					BufferedReader bufferedReader = new BufferedReader(inputStreamReader, 8);
					String receiveString = "";
					StringBuilder stringBuilder = new StringBuilder();

					while ((receiveString = bufferedReader.readLine()) != null) {
						stringBuilder.append(receiveString);
					}

					inputStream.close();
					String fileString = stringBuilder.toString();

					try {

						JSONObject jsonContent = new JSONObject(fileString);
						JSONObject data = jsonContent.getJSONObject("data");

						countryLanguages.setCurrencySymbol(data.getString("currency_symbol"));			

						// isNull is true both for an absent key and for a JSON null, and either
						// case defaults the flag to false.
						if(!data.isNull("showAmountOwedToVendor")) {
							countryLanguages.setShowAmountOwedToVendor(data.getBoolean("showAmountOwedToVendor"));
						} else {
							countryLanguages.setShowAmountOwedToVendor(false);
						}
						
						SharedPreferences settings = activity.getSharedPreferences("profile",	Activity.MODE_PRIVATE);
						SharedPreferences.Editor editor = settings.edit();
						
						// The static field and the stored preference are set to the same symbol.
						SharedPreferencesProfile.currencySymbol = data.getString("currency_symbol");
						
						editor.putString(activity.getApplicationContext().getResources().getString(R.string.sharedPreferences_currencySymbol), data.getString("currency_symbol"));
						editor.putBoolean(activity.getApplicationContext().getResources().getString(R.string.sharedPreferences_showAmountOwedToVendor), countryLanguages.isShowAmountOwedToVendor());
						// commit runs before the remaining fields are read. If a later field such
						// as "force_upgrade" is missing, null is returned, but the symbol and the
						// flag have already been saved.
						editor.commit();
						
						countryLanguages.setCurrencySymbolIso(data.getString("currency_symbol_iso"));
						countryLanguages.setCurrencySymbolPosition(data.getString("currency_symbol_position"));
						countryLanguages.setDefaultLanguage(data.getString("default_language"));						
						countryLanguages.setForceUpgrade(data.getBoolean("force_upgrade"));
						countryLanguages.setText(data.getString("text"));
						countryLanguages.setTextHeader(data.getString("text_header"));
						countryLanguages.setButtonUpdate(data.getString("button_update"));
						
						// set default contact phone
						countryLanguages.setDefaultContactPhone(data.getString("defaultContactPhone"));						

						JSONArray languages = data.getJSONArray("languages");

						Vector<Language> listLanguages = new Vector<Language>();

						// Every language entry needs both "language_code" and "name"; either
						// missing makes the method return null.
						for (int i = 0; i < languages.length(); i++) {
							
							Language languageTemp = new Language();

							JSONObject jsonObjContent = languages.getJSONObject(i);						
							
							languageTemp.setLanguage_code(jsonObjContent
									.getString("language_code"));
							languageTemp.setName(jsonObjContent
									.getString("name"));

							listLanguages.add(languageTemp);
							
						}

						countryLanguages.setListLanguages(listLanguages);
									

					} catch (JSONException e) {
						e.printStackTrace();
						return null;
					}

				}


			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}

		} else {
			
			try {
				
				// No token is sent; this request needs only the caller's base URL.
				HttpResponse res = ConnectionController.sendGet(url, "", activity);
				
				if(res != null) {
					HttpEntity entity = res.getEntity();
					String text = TextHelper.GetText(entity.getContent());
					
					if(res.getStatusLine().getStatusCode() == 200) {
						
						// Only a 200 body is cached, so an error reply leaves the last good local file.
						try {
						
							// A failed cache write is only logged, and parsing continues from the
							// in-memory text.
							FileOutputStream countryLanguageLocal = activity.openFileOutput("countryLanguageLocal.json", Activity.MODE_PRIVATE); 
							countryLanguageLocal.write(text.getBytes("UTF-8"));
		
							countryLanguageLocal.close();
							
						} catch (IOException e) {
							e.printStackTrace();
						}
						
						// Parsing happens after caching, so a 200 body that fails to parse is
						// still cached and is read again when offline.
						JSONObject  jsonContent = new JSONObject(text);
	
						JSONObject data = jsonContent.getJSONObject("data");
						
						countryLanguages.setCurrencySymbol(data.getString("currency_symbol"));
						
						if(!data.isNull("showAmountOwedToVendor")) {
							countryLanguages.setShowAmountOwedToVendor(data.getBoolean("showAmountOwedToVendor"));
						} else {
							countryLanguages.setShowAmountOwedToVendor(false);
						}
						
						SharedPreferences settings = activity.getSharedPreferences("profile",	Activity.MODE_PRIVATE);
						SharedPreferences.Editor editor = settings.edit();	
						
						SharedPreferencesProfile.currencySymbol = data.getString("currency_symbol");
						
						// guarda en SharedPreferences el simbolo de la moneda
						editor.putString(activity.getApplicationContext().getResources().getString(R.string.sharedPreferences_currencySymbol), data.getString("currency_symbol"));
						editor.putBoolean(activity.getApplicationContext().getResources().getString(R.string.sharedPreferences_showAmountOwedToVendor), countryLanguages.isShowAmountOwedToVendor());
						editor.commit();
						
						countryLanguages.setCurrencySymbolIso(data.getString("currency_symbol_iso"));
						countryLanguages.setCurrencySymbolPosition(data.getString("currency_symbol_position"));
						countryLanguages.setDefaultLanguage(data.getString("default_language"));		
						
						countryLanguages.setForceUpgrade(data.getBoolean("force_upgrade"));
						countryLanguages.setText(data.getString("text"));
						countryLanguages.setTextHeader(data.getString("text_header"));
						countryLanguages.setButtonUpdate(data.getString("button_update"));
						
						// set default contact phone
						countryLanguages.setDefaultContactPhone(data.getString("defaultContactPhone"));						
	
						JSONArray languages = data.getJSONArray("languages");
	
						Vector<Language> listLanguages = new Vector<Language>();
	
						for (int i = 0; i < languages.length(); i++) {
							
							Language languageTemp = new Language();
	
							JSONObject jsonObjContent = languages.getJSONObject(i);						
							
							languageTemp.setLanguage_code(jsonObjContent
									.getString("language_code"));
							languageTemp.setName(jsonObjContent
									.getString("name"));
	
							listLanguages.add(languageTemp);							
						}
	
						countryLanguages.setListLanguages(listLanguages);					

					} else {
						return null;
					}
				
				} else {
					return null;
				}
					
			} catch (Exception e) {
				// Network errors, a missing field or malformed JSON all return null.
				return null;
			}
			
		}
		
		
		return countryLanguages;
	}
}
