/*
 * Turns a DP4Mobile XML server response into field values on a parser object, which is also the
 * result that callers read. parse copies the current instance and then calls readData on the copy.
 * readData hands the text to parseDocument, which scans for the response element and passes
 * control to parseResponseBody. That method reads return code, message and server time from the
 * element's attributes. It then walks the child start tags, storing activation values, the account
 * balance, face results and the three transaction lists that parseTransactionList builds. Because
 * parse starts from a copy, any value the new response does not contain keeps the value it had on
 * the instance parse was called on.
 */
package sdk.digipass.vasco.com.dpappsframework.core.network.protocol.vasco.dp4mobile;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import sdk.digipass.vasco.com.dpappsframework.core.DPAPPSFrameworkException;
import sdk.digipass.vasco.com.dpappsframework.core.XStrings;
import sdk.digipass.vasco.com.dpappsframework.core.network.DPNetworkRequest;
import sdk.digipass.vasco.com.dpappsframework.core.network.protocol.DPKeyValueParser;
import sdk.digipass.vasco.com.dpappsframework.core.network.protocol.DPNetworkParser;
import sdk.digipass.vasco.com.dpappsframework.core.utils.TextUtils;

/**
 * The fields are both the parse state and the result. Parsing assigns each field when it meets the
 * matching attribute or element, so a repeated element overwrites the values taken from the
 * earlier one.
 */
public class DP4MobileParser implements DPNetworkParser, DPKeyValueParser {

	/**
	 * Element and attribute names that the parsing code compares against. Interface fields are
	 * implicitly static, so each name is fetched from XStrings once, when the interface is
	 * initialised, and every comparison depends on those returned strings.
	 */
	public interface XMLHttpResponse {
		final String RETURN_CODE = XStrings.returnCode();
		final String MESSAGE = XStrings.message();
		final String SERVER_TIME = XStrings.serverTime();
		final String CONFIRMATION_CODE = XStrings.confirmationCode();
		final String XFAD = XStrings.xfad();
		final String XERC = XStrings.xerc();
		final String CHALLENGE = XStrings.challenge();
		final String USER_ID = XStrings.userId();
		final String SERVER_PUBLIC_KEY = XStrings.serverPublicKey();
		final String NONCE = XStrings.nonce();
		final String INITIAL_VECTOR = XStrings.initialVector();
		
		final String TRANSACTION_IDENTIFIER = XStrings.transactionIdentifier();
		final String TRANSACTION_NAME = XStrings.transactionName();
		final String TRANSACTION_PROTECTION_TYPE = XStrings.transactionProtectionType();
		final String TRANSACTION_PROCESSING_DATE = XStrings.transactionProcessingDate();
		final String TRANSACTION_RISKSTATUS = XStrings.transactionRiskStatus();
		final String TRANSACTION_STATUS = XStrings.transactionStatus();
		
		final String ITEM_VALUE = XStrings.itemValue();
		final String ITEM_DTF_INDEX = XStrings.itemDtfIndex();
		final String ITEM_HIDDEN = XStrings.itemHidden();
		final String ITEM_ALIGN = XStrings.itemAlign();
		final String ITEM_BOLD = XStrings.itemBold();
		final String ITEM_ITALIC = XStrings.itemItalic();
	
		final String IVR_ENABLED = XStrings.ivrEnabled();
		final String IVR_PAUSE = XStrings.ivrPause();
		final String IVR_POSTD = XStrings.ivrPostd();
	
		final String ENCRYPTED_LICENSE_ACTIVATION_MESSAGE = XStrings.encryptedLicenseActivationMessage();
		final String LICENSE_ACTIVATION_MESSAGE_IV = XStrings.licenseActivationMessageIv();
		final String ENCRYPTED_SERVER_PUBLIC_KEY = XStrings.encryptedServerPublicKey();
		final String ENCRYPTED_NONCES = XStrings.encryptedNonces();
		final String GENERATE_SESSION_KEY_IV = XStrings.generateSessionKeyIv();
		final String INSTANCE_ACTIVATION_MESSAGE = XStrings.instanceActivationMessage();
		final String INSTANCE_ACTIVATION_MESSAGES = XStrings.instanceActivationMessages();

		final String DP4MOBILE = XStrings.dp4mobile();
		final String ACTIVATION = XStrings.activation();
		final String IVR_PARAMETERS = XStrings.ivrParameters();
		final String PENDING_TRANSACTIONS_LIST = XStrings.pendingTransactionsList();
		final String CLIENTCREATED_PENDING_TRANSACTIONS_LIST = XStrings.clientCreatedPendingTransactionsList();
		final String PAST_TRANSACTIONS_LIST = XStrings.pastTransactionsList();
		final String ACCOUNT_BALANCE = XStrings.accountBalance();
		final String ACCOUNT_BALANCE_VALUE = XStrings.accountBalanceValue();
		final String ACCOUNT_BALANCE_CURRENCY_UNIT = XStrings.accountBalanceCurrencyUnit();
		final String TRANSACTION = XStrings.transaction();
		
		final String LICENSE_ACTIVATION = XStrings.licenseActivation();
		final String INSTANCE_ACTIVATION = XStrings.instanceActivation();
		final String INSTANCE_ACTIVATIONS = XStrings.instanceActivations();
		
		final String FACE_ENROLLMENT = XStrings.faceEnrollment();
		final String FACE_RECOGNITION = XStrings.faceRecognition();
		final String FACE_SAMPLES_QUALITY = XStrings.faceSamplesQuality();
		final String FACE_MODEL_ID = XStrings.faceModelId();
		final String FACE_MODEL = XStrings.faceModel();
		final String FACE_HAS_AUTHENTICATED = XStrings.faceHasAuthenticated();
		final String FACE_SCORE = XStrings.faceScore();
		final String FACE_SAMPLES_QUALITY_SIMILARITY = XStrings.faceSamplesQualitySimilarity();
		final String FACE_ANTISPOOFING_MODE = XStrings.faceAntiSpoofingMode();
		final String FACE_ANTISPOOFING_RESULT = XStrings.faceAntiSpoofingResult();
	}

	/**
	 * retCode stays 0 and message stays null until the response element carries those attributes.
	 * Integer.parseInt throws an unchecked NumberFormatException on non-numeric text, and
	 * parseDocument does not wrap that exception.
	 */
	private int retCode = 0;
	private String message = null;

	private String serverTime;

	private AccountBalance accountBalance;

	private String instanceActivationMessages;
	private String licenseActivationMessages;
	private String encryptedLicenseActivationMessage;
	private String licenseActivationMessageIv;
	private String encryptedServerPublicKey;
	private String encryptedNonces;
	private String generateSessionKeyIv;
	private String userId;

	private ArrayList<Transaction> pendingTransactionList;
	private ArrayList<Transaction> clientCreatedPendingTransactionList;
	private ArrayList<Transaction> pastTransactionList;
	
	private String faceModelId;
	/**
	 * These face values keep their Java defaults (0.0 and false) when the matching attributes
	 * never appear.
	 */
	private double faceSamplesQuality;
	
	private boolean faceAuthenticated;
	private double faceScore;
	private String faceAntiSpoofingMode;
	private boolean faceAntiSpoofingResult;
	private double faceSamplesQualitySimilarity;

	/**
	 * Answers only the six activation-related keys. Any other key gives null, and so does null
	 * itself, because the constant's equals returns false for null. A known key whose attribute
	 * was absent also gives null.
	 */
	@Override
	public String getValue(String key) {
	    if (XMLHttpResponse.ENCRYPTED_LICENSE_ACTIVATION_MESSAGE.equals(key))
	    {
	        return encryptedLicenseActivationMessage;
	    }
	    else if (XMLHttpResponse.LICENSE_ACTIVATION_MESSAGE_IV.equals(key))
	    {
	        return licenseActivationMessageIv;
	    }
	    else if (XMLHttpResponse.ENCRYPTED_SERVER_PUBLIC_KEY.equals(key))
	    {
	        return encryptedServerPublicKey;
	    }
	    else if (XMLHttpResponse.ENCRYPTED_NONCES.equals(key))
	    {
	        return encryptedNonces;
	    }
	    else if (XMLHttpResponse.GENERATE_SESSION_KEY_IV.equals(key))
	    {
	        return generateSessionKeyIv;
	    }
	    else if (XMLHttpResponse.USER_ID.equals(key))
	    {
	        return userId;
	    }

	    return null;
	}

	/**
	 * A key counts as present only when its stored value is non-null. Unknown keys and attributes
	 * that were never sent both give false, while an attribute sent with an empty value gives
	 * true.
	 */
	@Override
	public boolean hasKey(String key) {
	    return getValue(key) != null;
	}

	@Override
	public DPNetworkRequest.Protocol getProtocol() {
		return DPNetworkRequest.Protocol.DP4MOBILE;
	}

	public String getInstanceActivationMessages() {
		return instanceActivationMessages;
	}

	public String getLicenseActivationMessages() {
		return licenseActivationMessages;
	}
	
	public int getRetCode() {
		return retCode;
	}

	public String getServerTime() {
		return serverTime;
	}

	/**
	 * The copy is what gets filled, so this instance is never modified. When data is null,
	 * readData does nothing and the unparsed copy is returned.
	 */
	@Override
	public DPNetworkParser parse(String data) throws DPAPPSFrameworkException {
		DP4MobileParser response = new DP4MobileParser(this);
		response.readData(data);

		return response;
	}

	private void parseDocument(InputStream inputStream)
			throws DPAPPSFrameworkException {

		try {
			XmlPullParserFactory pullParserFactory = XmlPullParserFactory
					.newInstance();
			XmlPullParser parser = pullParserFactory.newPullParser();
			// The stream is decoded with the encoding that XStrings.inputEncoding returns.
			parser.setInput(inputStream, XStrings.inputEncoding());

			int parserEvent = parser.getEventType();
			String tag;
			boolean done = false;

			// Walk through the document until the response element is found.
			while (parserEvent != XmlPullParser.END_DOCUMENT && !done) {
				tag = parser.getName();
				// A start tag or an end tag with the response name triggers parsing of the body.
				// After that one match, done ends the loop once next has advanced one more event.
				if ((parserEvent == XmlPullParser.START_TAG || parserEvent == XmlPullParser.END_TAG)
						&& tag.equals(XStrings.responseTag())) {
					parseResponseBody(parser);
					done = true;
				}
				parserEvent = parser.next();
			}

			// Reaching the end of the document without the response element is raised as an
			// XmlPullParserException, so it goes through the same wrapping as real parse errors.
			if (!done) {
				throw new XmlPullParserException(XStrings.responseNotFoundMessage());
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			// Both the XML failure and the stream failure become a DPAPPSFrameworkException with
			// the same code, -14807, so callers cannot tell them apart by code.
			throw new DPAPPSFrameworkException(-14807, e);
		} catch (IOException e) {
			e.printStackTrace();
			throw new DPAPPSFrameworkException(-14807, e);
		}
	}

	private void parseResponseBody(XmlPullParser parser) throws IOException,
			XmlPullParserException {
		// parse the return code message and the server time returned
		// as xml attributes.
		for (Integer i = 0; i < parser.getAttributeCount(); i++) {
			String attributeName = parser.getAttributeName(i);
			String attributeValue = parser.getAttributeValue(i);
			if (XMLHttpResponse.RETURN_CODE.equals(attributeName)) {
				setRetCode(Integer.parseInt(attributeValue));
			} else if (XMLHttpResponse.MESSAGE.equals(attributeName)) {
				setMessage(attributeValue);
			} else if (XMLHttpResponse.SERVER_TIME.equals(attributeName)) {
				setServerTime(attributeValue);
			} else if (XMLHttpResponse.CONFIRMATION_CODE.equals(attributeName)) {
				// Skip this
			}
		}
		// From here, nextTag moves only between tags. It throws if it meets non-whitespace text
		// between them. The loop ends only at the closing DP4MOBILE tag. Other elements are read
		// for their attributes alone, and their end tags are passed over.
		boolean done = false;
		while (!done) {
			parser.nextTag();
			String tagName = parser.getName();
			int eventType = parser.getEventType();
			if (eventType == XmlPullParser.START_TAG) {
				if (tagName.equals(XMLHttpResponse.LICENSE_ACTIVATION)) {
					// parse the license activation messages
					for (Integer i = 0; i < parser.getAttributeCount(); i++) {
						String attributeName = parser.getAttributeName(i);
						String attributeValue = parser.getAttributeValue(i);
						if (XMLHttpResponse.ENCRYPTED_LICENSE_ACTIVATION_MESSAGE.equals(attributeName)) {
							encryptedLicenseActivationMessage = attributeValue;
							// The encrypted message is kept in two fields: one serves getValue and
							// the other serves getLicenseActivationMessages.
							setLicenseActivationMessages(attributeValue);
						} else if (XMLHttpResponse.LICENSE_ACTIVATION_MESSAGE_IV.equals(attributeName)) {
							licenseActivationMessageIv = attributeValue;
						} else if (XMLHttpResponse.ENCRYPTED_SERVER_PUBLIC_KEY.equals(attributeName)) {
							encryptedServerPublicKey = attributeValue;
						} else if (XMLHttpResponse.ENCRYPTED_NONCES.equals(attributeName)) {
							encryptedNonces = attributeValue;
						} else if (XMLHttpResponse.GENERATE_SESSION_KEY_IV.equals(attributeName)) {
							generateSessionKeyIv = attributeValue;
						} else if (XMLHttpResponse.USER_ID.equals(attributeName)) {
							userId = attributeValue;
						}
					}

				} else if (XMLHttpResponse.INSTANCE_ACTIVATIONS
						.equalsIgnoreCase(tagName)) {
					// parse the instance activation messages
					for (Integer i = 0; i < parser.getAttributeCount(); i++) {
						String attributeName = parser.getAttributeName(i);
						String attributeValue = parser.getAttributeValue(i);
						if (XMLHttpResponse.INSTANCE_ACTIVATION_MESSAGES
								.equals(attributeName)) {
							setInstanceActivationMessages(attributeValue);
						} else if (XMLHttpResponse.CHALLENGE
								.equals(attributeName)) {
							// ignored
						} else if (XMLHttpResponse.USER_ID.equals(attributeName)) {
							// ignored
						}
					}
				} else if (tagName.equals(XMLHttpResponse.PENDING_TRANSACTIONS_LIST)) {
					// Each list element gets a fresh list, so a repeated list element replaces the
					// earlier list instead of appending to it.
					ArrayList<Transaction> transactionlist = new ArrayList<Transaction>();
					parseTransactionList(parser, transactionlist, XMLHttpResponse.PENDING_TRANSACTIONS_LIST);
					setPendingTransactionList(transactionlist);
				} else if (tagName.equals(XMLHttpResponse.CLIENTCREATED_PENDING_TRANSACTIONS_LIST)){
					ArrayList<Transaction> transactionlist = new ArrayList<Transaction>();
					parseTransactionList(parser, transactionlist, XMLHttpResponse.CLIENTCREATED_PENDING_TRANSACTIONS_LIST);
					setClientCreatedPendingTransactionList(transactionlist);
				} else if (tagName.equals(XMLHttpResponse.PAST_TRANSACTIONS_LIST)) {
					ArrayList<Transaction> transactionlist = new ArrayList<Transaction>();
					parseTransactionList(parser, transactionlist, XMLHttpResponse.PAST_TRANSACTIONS_LIST);
					setPastTransactionList(transactionlist);
				} 
				else if (tagName.equals(XMLHttpResponse.ACCOUNT_BALANCE)){
					// Attributes that are absent leave AccountBalance as its no-argument
					// constructor made it. A value such as "12.50" parses to 12.5.
					AccountBalance ab = new AccountBalance();
	
					for (Integer i = 0; i < parser.getAttributeCount(); i++) {
						String attributeName = parser.getAttributeName(i);
						String attributeValue = parser.getAttributeValue(i);
						if (XMLHttpResponse.ACCOUNT_BALANCE_VALUE.equals(attributeName)) {
							ab.setBalanceValue(Double.parseDouble(attributeValue));
						}
						else if (XMLHttpResponse.ACCOUNT_BALANCE_CURRENCY_UNIT.equals(attributeName)){
							ab.setCurrencyUnit(attributeValue);
						}
					}
					setAccountBalance(ab);
				} else if (XMLHttpResponse.FACE_ENROLLMENT.equalsIgnoreCase(tagName)) {
					for (Integer i = 0; i < parser.getAttributeCount(); i++) {
						String attributeName = parser.getAttributeName(i);
						String attributeValue = parser.getAttributeValue(i);
						if (XMLHttpResponse.FACE_MODEL_ID.equals(attributeName)) {
							faceModelId = attributeValue;
						} else if (XMLHttpResponse.FACE_SAMPLES_QUALITY.equals(attributeName)) {
							faceSamplesQuality = Double.parseDouble(attributeValue);
						}
					}
				} else if (XMLHttpResponse.FACE_RECOGNITION.equalsIgnoreCase(tagName)) {
					for (Integer i = 0; i < parser.getAttributeCount(); i++) {
						String attributeName = parser.getAttributeName(i);
						String attributeValue = parser.getAttributeValue(i);
						if (XMLHttpResponse.FACE_ANTISPOOFING_MODE.equals(attributeName)) {
							faceAntiSpoofingMode = attributeValue;
						} else if (XMLHttpResponse.FACE_ANTISPOOFING_RESULT.equals(attributeName)) {
							// Boolean.valueOf gives true only for "true", in any letter case. Any
							// other text, such as "yes" or "1", gives false.
							faceAntiSpoofingResult = Boolean.valueOf(attributeValue);
						} else if (XMLHttpResponse.FACE_HAS_AUTHENTICATED.equals(attributeName)) {
							faceAuthenticated = Boolean.valueOf(attributeValue);
						} else if (XMLHttpResponse.FACE_SAMPLES_QUALITY.equals(attributeName)) {
							faceSamplesQuality = Double.parseDouble(attributeValue);
						} else if (XMLHttpResponse.FACE_SAMPLES_QUALITY_SIMILARITY.equals(attributeName)) {
							faceSamplesQualitySimilarity = Double.parseDouble(attributeValue);
						} else if (XMLHttpResponse.FACE_SCORE.equals(attributeName)) {
							faceScore = Double.parseDouble(attributeValue);
						}
					}
				}
			} else if (eventType == XmlPullParser.END_TAG && tagName.equals(XMLHttpResponse.DP4MOBILE)) {
				done = true;
			}
		}
	}
	/**
	 * Expects the parser to sit on the list's start tag, and reads until an end tag named xmlTag.
	 * Each start tag met at list level begins a Transaction, and the start tags after it become
	 * that transaction's items until a tag named TRANSACTION appears. The stop test looks only at
	 * the tag name, so the first later tag carrying the list's name ends the list.
	 */
	private void parseTransactionList( XmlPullParser parser, ArrayList <Transaction> transactionList, String xmlTag ) throws IOException, XmlPullParserException {
		// The empty starting value makes the loop run at least once before any tag name is
		// compared.
		String tagName = "";
		while(!tagName.equals(xmlTag)) {
			parser.nextTag();
			tagName = parser.getName();
			int eventType = parser.getEventType();
			if (eventType == XmlPullParser.START_TAG) {
				Transaction transaction = new Transaction();
				// get the transaction attributes
				for (Integer i = 0; i < parser.getAttributeCount(); i++) {
					String attributeName = parser.getAttributeName(i);
					String attributeValue = parser.getAttributeValue(i);
					if (XMLHttpResponse.TRANSACTION_IDENTIFIER.equals(attributeName)) {
						transaction.setIdentifier(attributeValue);
					} else if (XMLHttpResponse.TRANSACTION_NAME.equals(attributeName)) {
						// Name, protection type, processing date, status and risk status go
						// through TextUtils.decodeAttributeValue. The identifier is stored exactly
						// as received.
						transaction.setName(TextUtils.decodeAttributeValue(attributeValue));
					} else if (XMLHttpResponse.TRANSACTION_PROTECTION_TYPE.equals(attributeName)) {
						transaction.setProtectionType(TextUtils.decodeAttributeValue(attributeValue));
					} else if (XMLHttpResponse.TRANSACTION_PROCESSING_DATE.equals(attributeName)) {
						transaction.setProcessingDate(TextUtils.decodeAttributeValue(attributeValue));
					} else if (XMLHttpResponse.TRANSACTION_STATUS.equals(attributeName)) {
						transaction.setStatus(TextUtils.decodeAttributeValue(attributeValue));
					} else if (XMLHttpResponse.TRANSACTION_RISKSTATUS.equals(attributeName)) {
						transaction.setRiskStatus(TextUtils.decodeAttributeValue(attributeValue));
					}
				}

				ArrayList<TransactionItem> ti = new ArrayList<TransactionItem>();
				String tagName2 = "";
				// Only start tags create items, so the items' end tags are stepped over. For items
				// with no children, the first TRANSACTION-named tag reached is the transaction's
				// own end tag.
				while ( !tagName2.equals(XMLHttpResponse.TRANSACTION)) {
					parser.nextTag();
					tagName2 = parser.getName();
					int eventType2 = parser.getEventType();
					if (eventType2 == XmlPullParser.START_TAG) {
						TransactionItem transactionItem = new TransactionItem();
						// get the transaction sub-item attributes
						for (Integer i = 0; i < parser.getAttributeCount(); i++) {
							String attributeName = parser.getAttributeName(i);
							String attributeValue = parser.getAttributeValue(i);
							// This flag is computed for every attribute but used only by the
							// hidden, bold and italic branches. Only an exact match with
							// XStrings.trueValue counts as true, and letter case matters here,
							// unlike Boolean.valueOf.
							boolean valueAsBoolean = (XStrings.trueValue().equals(attributeValue));
							if (XMLHttpResponse.ITEM_VALUE
									.equals(attributeName)) {
								transactionItem
										.setValue(TextUtils.decodeAttributeValue(attributeValue));
							} else if (XMLHttpResponse.ITEM_DTF_INDEX
									.equals(attributeName)) {
								// A dtf index that is not an integer makes Integer.parseInt throw
								// a NumberFormatException.
								transactionItem.setDtfIndex(Integer
										.parseInt(attributeValue));
							} else if (XMLHttpResponse.ITEM_HIDDEN
									.equals(attributeName)) {
								transactionItem.setHidden(valueAsBoolean);
							} else if (XMLHttpResponse.ITEM_ALIGN
									.equals(attributeName)) {
								// Centre alignment maps to 4, left to 8 and right to 1. Any other
								// value leaves the item's alignment as TransactionItem's
								// constructor set it.
								if (XStrings.alignCenterValue().equals(attributeValue)) {
									transactionItem
											.setAlign(4);
								} else if (XStrings.alignLeftValue().equals(attributeValue)) {
									transactionItem.setAlign(8);
								} else if (XStrings.alignRightValue().equals(attributeValue)) {
									transactionItem.setAlign(1);
								}
							} else if (XMLHttpResponse.ITEM_BOLD
									.equals(attributeName)) {
								transactionItem.setBold(valueAsBoolean);
							} else if (XMLHttpResponse.ITEM_ITALIC
									.equals(attributeName)) {
								transactionItem.setItalic(valueAsBoolean);
							}
						}
						ti.add(transactionItem);
					}
				}
				// The item list is attached even when it is empty, so every parsed transaction has
				// a non-null item list.
				transaction.setTransactionItems(ti);
				transactionList.add(transaction);
			}
		}
		
	}

	/**
	 * A null string is ignored, so the fields keep their current values. The string is turned into
	 * bytes with the platform default charset, and the parser then decodes those bytes using
	 * XStrings.inputEncoding.
	 */
	public void readData(String data) throws DPAPPSFrameworkException {
		if (data != null) {
			parseDocument(new ByteArrayInputStream(data.getBytes()));
		}
	}

	/**
	 * Scalars, strings and accountBalance are copied by reference. Each transaction list is
	 * rebuilt from copies of its transactions, and a null source list becomes an empty list. As a
	 * result, a copy never has null transaction lists, even though a fresh instance does.
	 */
	public DP4MobileParser(DP4MobileParser response) {
		retCode = response.retCode;
		message = response.message;

		instanceActivationMessages = response.instanceActivationMessages;
		licenseActivationMessages = response.licenseActivationMessages;
		serverTime = response.serverTime;

		accountBalance = response.accountBalance;

		pendingTransactionList = new ArrayList<Transaction>();
		if (response.pendingTransactionList != null) {
			for (Transaction transaction : response.pendingTransactionList) {
				pendingTransactionList.add(new Transaction(transaction));
			}
		}
		
		clientCreatedPendingTransactionList = new ArrayList<Transaction>();
		if ( response.clientCreatedPendingTransactionList != null ) {
			for (Transaction transaction : response.clientCreatedPendingTransactionList ) {
				clientCreatedPendingTransactionList.add(new Transaction(transaction));
			}
		}
		
		pastTransactionList = new ArrayList<Transaction>();
		if( response.pastTransactionList != null) {
			for (Transaction transaction : response.pastTransactionList) {
				pastTransactionList.add(new Transaction(transaction));
			}
		}
		
		encryptedLicenseActivationMessage = response.encryptedLicenseActivationMessage;
		licenseActivationMessageIv = response.licenseActivationMessageIv;
		encryptedServerPublicKey = response.encryptedServerPublicKey;
		encryptedNonces = response.encryptedNonces;
		generateSessionKeyIv = response.generateSessionKeyIv;
		userId = response.userId;
		
		faceModelId = response.faceModelId;
		faceSamplesQuality = response.faceSamplesQuality;
		
		faceAuthenticated = response.faceAuthenticated;
		faceScore = response.faceScore;
		faceAntiSpoofingMode = response.faceAntiSpoofingMode;
		faceAntiSpoofingResult = response.faceAntiSpoofingResult;
		faceSamplesQualitySimilarity = response.faceSamplesQualitySimilarity;
	}

	/**
	 * Only retCode and message are set here. Every other field keeps its Java default, so the
	 * transaction lists start as null.
	 */
	public DP4MobileParser() {
		retCode = 0;
		message = null;
	}

	public void setInstanceActivationMessages(
			String instanceActivationMessages) {
		this.instanceActivationMessages = instanceActivationMessages;
	}

	public void setLicenseActivationMessages(String licenseActivationMessages) {
		this.licenseActivationMessages = licenseActivationMessages;
	}

	private void setAccountBalance(AccountBalance accountBalance) {
		this.accountBalance = accountBalance;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setRetCode(int retCode) {
		this.retCode = retCode;
	}

	@Override
	public String toString() {
		// The string holds only the return code, the message and the server time, in that order,
		// formatted by XStrings.toStringFormat.
		return String.format(XStrings.toStringFormat(), retCode, message, serverTime);
	}

	public void setServerTime(String serverTime) {
		this.serverTime = serverTime;
	}

	private void setPendingTransactionList(
			ArrayList<Transaction> pendingTransactionList) {
		this.pendingTransactionList = pendingTransactionList;
	}
	
	private void setClientCreatedPendingTransactionList(
			ArrayList<Transaction> clientCreatedPendingTransactionList ) {
		this.clientCreatedPendingTransactionList = clientCreatedPendingTransactionList;
	}
	
	private void setPastTransactionList(
			ArrayList<Transaction> pastTransactionList) {
		this.pastTransactionList = pastTransactionList;
	}

}
