/*
 * Checks the data objects of the app's input screens before they are used. Each validate method
 * runs the field checks from Validate in a fixed order and stops at the first one that fails. On a
 * failure it writes the message into the static Validate.ERROR_MESSAGE, passes that message to the
 * registered ValidatorListner, and returns false. A single lazily created instance holds the one
 * listener, so every caller shares it. Each method logs its start and end at level 2 and any
 * caught exception at level 4. Optional fields pass when they are empty, and several screens also
 * require at least one field to be filled.
 */
package com.tordezo.validator;

import com.tordezo.Logger.LogManager;
import com.tordezo.dataobject.ApplicationStateDataObject;
import com.tordezo.dataobject.ChangePasswordDataObject;
import com.tordezo.dataobject.EmployerDetailDataObject;
import com.tordezo.dataobject.ErcDetailDataObject;
import com.tordezo.dataobject.FeedbackDataObject;
import com.tordezo.dataobject.ForgotPasswordDataObject;
import com.tordezo.dataobject.ImSafeDataObject;
import com.tordezo.dataobject.InsurerDetailDataObject;
import com.tordezo.dataobject.LoginDetailDataObject;
import com.tordezo.dataobject.MedicalDetailDataObject;
import com.tordezo.dataobject.RegisterDataObject;
import com.tordezo.dataobject.ResidentialDetailDataObject;
import com.tordezo.dataobject.TellAFriendDataObject;
import com.tordezo.dataobject.UserDetailDataObject;
import com.tordezo.main.EyewatchApp;
import com.tordezo.storage.EyewatchDbHandler;

import java.util.Vector;

public  class ScreenValidator {

	// Singleton instance.....
	public static ScreenValidator iSelf = null;

	/**
	 * Receives every failure message from the methods below. Only one listener is held at a time,
	 * and the failure branches call it directly, so set it with addValidationListner before any
	 * validation that can fail.
	 */
	private ValidatorListner vListner;

	/**
	 * Private, so instances are only created through getInstance.
	 */
	private ScreenValidator() {
		
	}

	// Function to get the instance.......
	public static  ScreenValidator getInstance() {
		// The object is created on the first call only. Later calls return that same object, so a
		// listener set by one screen is seen by every caller until it is replaced or removed.
		if (iSelf == null) {
			iSelf = new ScreenValidator();
		}
		return iSelf;
	}

	// Add the validator listener object to validator class......
	public void addValidationListner(ValidatorListner vListnerObject) {
		// Overwrites any listener set earlier; listeners are not collected in a list.
		vListner = vListnerObject;
	}

	// Remove the validator listener object..........
	public void removeValidationListner() {
		// After this, a failing validation has no listener to report to until a new one is added.
		vListner = null;
	}

	// This function validate the change password screen......
	public boolean validateChangePassword(ChangePasswordDataObject temp) {
		// This variable return true or false to called function.....
		boolean ret = false;
		// Runs four checks in order: new password format, old password format, new password
		// differs from the session email id, and new password differs from the old one. For
		// example, old "abc123" and new "abc123" pass both format checks and fail only at the last
		// step.
		LogManager.getInstance().writeToLog(2,
				"[ScreenValidator]:: start of  validateChangePassword(): ");

		try {
			// The session's email id is used at step three. It is fetched inside the try, so an
			// exception here is logged and the method returns false.
			ApplicationStateDataObject tempApp = EyewatchApp.getInstance()
					.getApplicationSession();
			if (Validate.validatePassword(temp._newPassword)) {

				if (Validate.validatePassword(temp._oldPassword)) {

					if (tempApp._emailId.equals(temp._newPassword)) {
						Validate.ERROR_MESSAGE = "Please Select a password different from Username.";
						ret = false;
						vListner.onValidationError(Validate.ERROR_MESSAGE);
					} else {

						if (!(temp._oldPassword.equals(temp._newPassword))) {
							ret = true;
						} else {

							Validate.ERROR_MESSAGE = "Please select a different password from the old password.";
							ret = false;
							vListner
									.onValidationError(Validate.ERROR_MESSAGE);

						}
					}

				} else {
					// The old-password and new-password format failures show the same text, so the
					// user is not told which of the two fields was rejected.
					Validate.ERROR_MESSAGE = "Please enter valid Password.\n\nIt must consists of :-\n\n1.Only AlphaNumeric Values.\n2.Minimum 6 Character and maximum 30 Characters.";
					ret = false;
					vListner.onValidationError(Validate.ERROR_MESSAGE);
				}

			} else {

				Validate.ERROR_MESSAGE = "Please enter valid Password.\n\nIt must consists of :-\n\n1.Only AlphaNumeric Values.\n2.Minimum 6 Character and maximum 30 Characters.";
				ret = false;
				vListner.onValidationError(Validate.ERROR_MESSAGE);

			}
		} catch (Exception e) {
			// Any exception thrown in the try lands here. The method then returns ret as it stood,
			// which is false unless it had already been set to true.
			LogManager.getInstance().writeToLog(
					4,
					"[ScreenValidator]::  validateChangePassword(): "
							+ e.toString());
		}
		LogManager.getInstance().writeToLog(2,
				"[ScreenValidator]:: end of  validateChangePassword(): ");
		return ret;
	}

	// This function validate the change personal detail screen.....
	public boolean validateChangePersonalDetail(UserDetailDataObject temp) {
		// This variable return true or false to called function.....
		boolean ret = false;
		LogManager.getInstance()
				.writeToLog(2,
						"[ScreenValidator]:: start of  validateChangePersonalDetail(): ");

		try {

			// Mobile, name and date of birth are optional: each passes when its validator accepts
			// it or when it is empty. Email at 125 has no empty bypass, so it is the one required
			// field on this screen.
			if (Validate.validatePhoneNumber(temp._mobile)
					|| ((temp._mobile.length() == 0) || temp._mobile == null)) {

				if (Validate.validateName(temp._name)
						|| ((temp._name.length() == 0) || temp._name == null)) {

					if (Validate.validateEMail(temp._email)) {

						// The text "Date of Birth", in any case, is treated like an empty string
						// and skips all three date checks. Otherwise the date must pass
						// validateDate, then validateDateYear, then preValidateDate, in that
						// order. The first two failures share one message; only a preValidateDate
						// failure gives the future-date message.
						if (Validate.validateDate(temp._dob)
								|| (temp._dob.length() == 0
										|| temp._dob.equalsIgnoreCase("Date of Birth") || temp._dob == null)) {

							if (Validate.validateDateYear(temp._dob)
									|| (temp._dob.length() == 0
											|| temp._dob.equalsIgnoreCase("Date of Birth") || temp._dob == null)) {

								if (Validate.preValidateDate(temp._dob)
										|| (temp._dob.length() == 0
												|| temp._dob.equalsIgnoreCase("Date of Birth") || temp._dob == null)) {
									ret = true;
								} else {
									Validate.ERROR_MESSAGE = "Future Date Of Birth not accept.";
									ret = false;
									vListner.onValidationError(Validate.ERROR_MESSAGE);
								}
							} else {
								Validate.ERROR_MESSAGE = "Please Enter Valid Date Of Birth.";
								ret = false;
								vListner.onValidationError(Validate.ERROR_MESSAGE);

							}

						} else {
							Validate.ERROR_MESSAGE = "Please Enter Valid Date Of Birth.";
							ret = false;
							vListner.onValidationError(Validate.ERROR_MESSAGE);
						}

					} else {
						Validate.ERROR_MESSAGE = "Please Enter Valid Email ID.\n\nIt must consists of :-\n\n1.Only AlphaNumeric Values.\n2.Minimum 6 Character ";
						ret = false;
						vListner.onValidationError(Validate.ERROR_MESSAGE);

					}

				} else {
					Validate.ERROR_MESSAGE = "Please enter valid Name.\n\nIt must consists of:-\n\n1.Only Alphabets.\n2.Minimum 3 characters and Maximum 50 Characters.";
					ret = false;
					vListner.onValidationError(Validate.ERROR_MESSAGE);
				}

			} else {
				Validate.ERROR_MESSAGE = "Please enter valid Mobile Number.\n\nIt must consists of :-\n\n1.Only Numeric Values.\n2.+ is append in Mobile number";
				ret = false;
				vListner.onValidationError(Validate.ERROR_MESSAGE);
			}
		} catch (Exception e) {
			LogManager.getInstance().writeToLog(
					4,
					"[ScreenValidator]::  validateChangePersonalDetail(): "
							+ e.toString());
		}
		LogManager.getInstance().writeToLog(2,
				"[ScreenValidator]::  end of validateChangePersonalDetail(): ");
		return ret;
	}

	// This function validate the profile image.....
	public boolean validatePicture(String imageName, long length) {
		LogManager.getInstance().writeToLog(2,
				"[ScreenValidator]::  start of validatePicture(): ");
		boolean ret = false;

		try {
			// The extension is the last piece of the name after splitting on ".". For example,
			// "my.photo.PNG" yields "PNG", which is accepted because the comparison ignores case.
			Vector picName = Validate.split(imageName, ".");
			int l = picName.size();
			String fileExtension = (picName.elementAt(l - 1)).toString();
			// The size limit is 1024 * 400 = 409600, and the comparison is strict. A 409599-byte
			// jpg passes and a 409600-byte one fails. A "photo.gif" fails on its extension
			// whatever its size. Both failures show the same message.
			if (length < 1024 * 400&& (fileExtension.equalsIgnoreCase("jpg") || fileExtension.equalsIgnoreCase("jpeg") ||fileExtension.equalsIgnoreCase("png"))) {
				ret = true;
			} else {
				Validate.ERROR_MESSAGE = "Please select a jpg,jpeg or png file and size less than 400kb.";
				ret = false;
				vListner.onValidationError(Validate.ERROR_MESSAGE);
			}
		} catch (Exception e) {
			LogManager.getInstance().writeToLog(
					4,
					"[ScreenValidator]::  validatePicture(): " + e.toString());
		}
		LogManager.getInstance().writeToLog(2,
				"[ScreenValidator]::  end of validatePicture(): ");
		return ret;
	}

	// This function validate teh employer detail screen.....
	public boolean validateEmployerDetail(EmployerDetailDataObject temp) {
		// This variable return true or false to called function......
		boolean ret = false;
		LogManager.getInstance().writeToLog(2,
				"[ScreenValidator]:: start of validateEmployerDetail(): ");
		try {
			// Company name, address, city, state, postcode and country are checked in that order,
			// and each passes when its validator accepts it or when it is empty. City and state
			// both go through validateCityStateField, with the second argument set to 0 for city
			// and 1 for state.
			if (Validate.validateName(temp._empCompanyName)
					|| ((temp._empCompanyName.length() == 0) || temp._empCompanyName == null)) {
				if (Validate.validateAddressField(temp._empAddress)|| ((temp._empAddress.length() == 0) || temp._empAddress == null)) {
					if (Validate.validateCityStateField(temp._empCity, 0) || ((temp._empCity.length() == 0) || temp._empCity == null)) {
						if (Validate.validateCityStateField(temp._empState,1)|| ((temp._empState.length() == 0) || temp._empState == null)) {
							if (Validate.validatePincode(temp._empPostcode)|| ((temp._empPostcode.length() == 0) || temp._empPostcode == null)) {
								
								if (Validate.validateCountry(temp._empCountry)|| ((temp._empCountry.length() == 0) || temp._empCountry == "null")) {
									
									// Both branches of this all-empty test set ret to true. So
									// once all six fields pass their own checks, the result is
									// true whether or not any field was filled. This screen has no
									// at-least-one-field failure.
									if (((temp._empCompanyName.length() == 0) || temp._empCompanyName == null)
											&& ((temp._empAddress.length() == 0) || temp._empAddress == null)
											&& ((temp._empCity.length() == 0) || temp._empCity == null)
											&& ((temp._empState.length() == 0) || temp._empState == null)
											&& ((temp._empPostcode.length() == 0) || temp._empPostcode == null)
											&& ((temp._empCountry.length() == 0) || temp._empCountry == "null")) {
										ret = true;
									}
									else {
										ret = true;

									}

								} else {
									Validate.ERROR_MESSAGE = "Please enter valid Country.\n";
									ret = false;
									vListner.onValidationError(Validate.ERROR_MESSAGE);
								}

							} else {
								Validate.ERROR_MESSAGE = "Please enter valid Pin.\n\nIt must consists of :-\n\n1.Only AlphaNumeric Values.\n2.~ ^ | = should not be allowed";
								ret = false;
								vListner.onValidationError(Validate.ERROR_MESSAGE);
							}

						} else {
							Validate.ERROR_MESSAGE = "Please enter valid State.\n\nIt must consists of :-\n\n1.Only Characters.\n2.Range 30 Characters. ";
							ret = false;
							vListner.onValidationError(Validate.ERROR_MESSAGE);
						}

					} else {
						Validate.ERROR_MESSAGE = "Please enter valid City.\n\n1.Should not accept special characters like ~ | ^.\n2.Should not accept More than 30 characters.\n3.Should not accept only spaces.";
						ret = false;
						vListner.onValidationError(Validate.ERROR_MESSAGE);
					}
				} else {
					Validate.ERROR_MESSAGE = "Please enter valid Address.\n\nIt must consists of :-\n\n1.Only AlphaNumeric Values.";
					ret = false;
					vListner.onValidationError(Validate.ERROR_MESSAGE);
				}
			} else {
				Validate.ERROR_MESSAGE = "Please enter valid Name.\n\nIt must consists of:-\n\n1.Only Alphabets.\n2.Minimum 3 characters and Maximum 50 Characters.";
				ret = false;
				vListner.onValidationError(Validate.ERROR_MESSAGE);
			}

		} catch (Exception e) {
			LogManager.getInstance().writeToLog(
					4,
					"[ScreenValidator]::  validateEmployerDetail(): "
							+ e.toString());
		}
		LogManager.getInstance().writeToLog(2,
				"[ScreenValidator]:: end of validateEmployerDetail(): ");
		return ret;
	}

	// This function validate the feedback screen......
	public boolean validateFeedback(FeedbackDataObject temp) {
		boolean ret = false;
		LogManager.getInstance().writeToLog(2,
				"[ScreenValidator]:: start of validateFeedback(): ");

		try {
			// The feedback text must pass validateMessageField. There is no empty bypass, so
			// whether an empty feedback passes depends entirely on that validator.
			if (Validate.validateMessageField(temp._feedbackMessage)) {
				ret = true;
			} else {

				Validate.ERROR_MESSAGE = "Please enter valid Feedback.\n\nIt must consists of :-\n\n1.Only AlphaNumeric Values.";
				ret = false;
				vListner.onValidationError(Validate.ERROR_MESSAGE);

			}

		} catch (Exception e) {
			LogManager.getInstance().writeToLog(
					4,
					"[ScreenValidator]:: validateFeedback(): " + e.toString());
		}
		LogManager.getInstance().writeToLog(2,
				"[ScreenValidator]:: end of validateFeedback(): ");
		return ret;
	}

	// This function validate the forgot password screen....
	public boolean validateForgotPssword(ForgotPasswordDataObject temp) {
		boolean ret = false;
		LogManager.getInstance().writeToLog(2,
				"[ScreenValidator]:: start of validateForgotPssword(): ");
		try {
			if ((Integer.parseInt(temp._type)) == 2) {
				if (Validate.validatePhoneNumber(temp._value)) {
					ret = true;
				} else {
					Validate.ERROR_MESSAGE = "Please enter valid Mobile Number.\n\nIt must consists of :-\n\n1.Only Numeric Values.\n2.+ is append in Mobile number";
					ret = false;
					vListner.onValidationError(Validate.ERROR_MESSAGE);
				}
			} else if ((Integer.parseInt(temp._type)) == 1) {
				if (Validate.validateEMail(temp._value)) {
					ret = true;
				} else {
					Validate.ERROR_MESSAGE = "Please Enter Valid Email ID.\n\nIt must consists of :-\n\n1.Only AlphaNumeric Values.\n2.Minimum 6 Character ";
					ret = false;
					vListner.onValidationError(Validate.ERROR_MESSAGE);
				}
			}
		} catch (Exception e) {
			LogManager.getInstance().writeToLog(
					4,
					"[ScreenValidator]::  validateForgotPssword(): "
							+ e.toString());
		}
		LogManager.getInstance().writeToLog(2,
				"[ScreenValidator]:: end of validateForgotPssword(): ");
		return ret;
	}

	// This function validate the ImSafe Screen......
	public boolean validateIMSafe(ImSafeDataObject temp) {
		// This variable decide the return type of calling function........
		boolean ret = false;
		LogManager.getInstance().writeToLog(2,
				"[ScreenValidator]:: start of validateIMSafe(): ");

		// to check whether atleast one erc exist in the storage or not.....
		int ercCount = EyewatchDbHandler.getInstance()
				.getTotalNumberOfRecordsOfErc();
		try {
			// The ERC count is read from storage before the try, so an exception from the database
			// handler is not caught here and reaches the caller. When zero ERCs are registered the
			// method fails without looking at the text. Otherwise the note text must pass
			// validateNote.
			if (ercCount == 0) {
				Validate.ERROR_MESSAGE = "Sorry, No ERCs registered, click \u201cSettings\u201d to add ERCs";
				ret = false;
				vListner.onValidationError(Validate.ERROR_MESSAGE);
			} else {

				// to validate the message text.....
				if (Validate.validateNote(temp._text)) {
					ret = true;
				} else {
					Validate.ERROR_MESSAGE = "Please Enter Valid message.\n\nIt must consists of :-\n\n1.Only AlphaNumeric Values.";
					ret = false;
					vListner.onValidationError(Validate.ERROR_MESSAGE);
				}
			}

		} catch (Exception e) {
			// Unlike the other handlers, this log line does not include the exception text.
			LogManager.getInstance().writeToLog(
					4,
					"[ScreenValidator]:: validateIMSafe(): ");
		}
		LogManager.getInstance().writeToLog(2,
				"[ScreenValidator]:: end of validateIMSafe(): ");
		return ret;
	}

	// This function validate the medical detail screen......
	public boolean validateMedicalDetail(MedicalDetailDataObject temp) {
		boolean ret = false;
		LogManager.getInstance().writeToLog(2,
				"[ScreenValidator]:: start  of validateMedicalDetails(): ");

		try {
			// Doctor name, doctor contact, health comments and other medical condition are each
			// optional, passing when valid or empty. The two free-text fields use
			// validateDetailField, with 0 for comments and 1 for the other condition, and failures
			// are reported in that same field order.
			if (Validate.validateName(temp._doctorName)
					|| ((temp._doctorName.length() == 0) || temp._doctorName == null)) {
				if (Validate.validatePhoneNumber(temp._doctorContact)
						|| (temp._doctorContact.length() == 0)
						|| temp._doctorContact == null) {

					if (Validate.validateDetailField(temp._healthComments,
							0)
							|| (temp._healthComments.length() == 0)
							|| temp._healthComments == null) {

						if (Validate.validateDetailField(
								temp._otherMedicalCondition,
								1)
								|| (temp._otherMedicalCondition.length() == 0)
								|| temp._otherMedicalCondition == null) {

							// The at-least-one-field test passes when blood group or any of the
							// four text fields is non-empty, or when any of the eight condition
							// flags does not parse as true. Boolean.parseBoolean returns true only
							// for "true" in any case, so a single flag holding "false" or null is
							// enough. For example, all texts empty with _asthama "false" gives
							// true.
							if (((temp._bloodGroup.length() != 0) && (temp._bloodGroup != ""))
									|| ((temp._doctorName.length() != 0) && temp._doctorName != null)
									|| ((temp._doctorContact.length() != 0) && temp._doctorContact != null)
									|| ((temp._healthComments.length() != 0) && temp._healthComments != null)
									|| ((temp._otherMedicalCondition.length() != 0) && temp._otherMedicalCondition != null)
									|| !Boolean.parseBoolean(temp._asthama)
									|| !Boolean.parseBoolean(temp._diabetes)
									|| !Boolean.parseBoolean(temp._epilepsy)
									|| !Boolean.parseBoolean(temp._handicap)
									|| !Boolean.parseBoolean(temp._heartCondition)
									|| !Boolean.parseBoolean(temp._highBP)
									|| !Boolean.parseBoolean(temp._lowBP)
									|| !Boolean.parseBoolean(temp._pregnant)) {
								ret = true;

							} else {
								// This branch is reached only when every text field is empty and
								// all eight flags parse as true.
								ret = false;
								Validate.ERROR_MESSAGE = "Please enter atleast one field.";
								vListner.onValidationError(Validate.ERROR_MESSAGE);
							}

						} else {
							Validate.ERROR_MESSAGE = "Please Enter Valid Description.\n";
							ret = false;
							vListner.onValidationError(Validate.ERROR_MESSAGE);
						}

					} else {
						Validate.ERROR_MESSAGE = "Please Enter Valid Comment.\n\nIt must consists of :-\n\n1.Only AlphaNumeric Values.";
						ret = false;
						vListner.onValidationError(Validate.ERROR_MESSAGE);
					}

				} else {
					Validate.ERROR_MESSAGE = "Please enter valid Doctor contact number.\n\nIt must consists of :-\n\n1.Only Numeric Values.";
					ret = false;
					vListner.onValidationError(Validate.ERROR_MESSAGE);
				}

			} else {
				Validate.ERROR_MESSAGE = "Please enter valid Doctor Name.\n\nIt must consists of :-\n\n1.Only Alphabets.\n2.Range in 3 to 50 Characters.";
				ret = false;
				vListner.onValidationError(Validate.ERROR_MESSAGE);
			}

		} catch (Exception e) {
			LogManager.getInstance().writeToLog(
					4,
					"[ScreenValidator]:: validateMedicalDetails(): "
							+ e.toString());
		}
		LogManager.getInstance().writeToLog(2,
				"[ScreenValidator]:: end of validateMedicalDetails(): ");
		return ret;
	}

	// This function validate the insurer detail screen...
	public boolean ValidateInsurerDetail(InsurerDetailDataObject temp) {
		boolean ret = false;
		LogManager.getInstance().writeToLog(2,
				"[ScreenValidator]:: start of ValidateInsurerDetail((): ");
		try {
			// Insurer name, policy number and validity date are each optional, passing when valid
			// or empty. At least one of the three must be non-empty (see 480).
			if (Validate.validateName(temp._insurer)
					|| ((temp._insurer.length() == 0) || temp._insurer == null)) {
				// The policy number must pass validateOtherField and also be shorter than 51
				// characters, so at most 50 are allowed. A 51-character number fails with the
				// policy message even if validateOtherField accepts it.
				if ((Validate.validateOtherField(temp._policyNo) && temp._policyNo.length() < 51)
						|| (temp._policyNo.length() == 0)
						|| temp._policyNo == null) {
					// && binds tighter than ||, so the date passes when validateDate and
					// validateDateYear both accept it, or when it is empty, or when the "null"
					// comparison holds.
					if (Validate.validateDate(temp._validity)
							&& Validate.validateDateYear(temp._validity)
							|| temp._validity.length() == 0
							|| temp._validity == "null") {
						// Requires at least one of the three fields to be non-empty. If all three
						// are blank, the earlier checks all pass through their empty bypasses and
						// the failure is raised here instead.
						if ( ((temp._insurer.length() != 0) && temp._insurer != null)
						        || ((temp._policyNo.length() != 0) && temp._policyNo != null)
								|| ((temp._validity.length() != 0) && temp._validity != null)) {
							ret = true;
				         } else {
							ret = false;
							Validate.ERROR_MESSAGE = "Please enter atleast one field.";
							vListner.onValidationError(Validate.ERROR_MESSAGE);
						}

					} else {
						Validate.ERROR_MESSAGE = "Please enter valid Date.";
						ret = false;
						vListner.onValidationError(Validate.ERROR_MESSAGE);
					}
				} else {
					Validate.ERROR_MESSAGE = "Please enter valid Policy Number.\n\nIt must consists of :-\n\n1.Only AlphaNumeric Values.";
					ret = false;
					vListner.onValidationError(Validate.ERROR_MESSAGE);
				}
			} else {
				Validate.ERROR_MESSAGE = "Please enter valid Insurer Name.\n\nIt must consists of :-\n\n1.Only Alphabets.\n2.Minimum 3 Characters and Maximum 50 Characters.";
			    ret = false;
				vListner.onValidationError(Validate.ERROR_MESSAGE);
			}

		} catch (Exception e) {
			LogManager.getInstance().writeToLog(
					4,
					"[ScreenValidator]::  ValidateInsurerDetail((): "
							+ e.toString());
		}
		LogManager.getInstance().writeToLog(2,
				"[ScreenValidator]:: end of ValidateInsurerDetail((): ");
		return ret;
	}

	// This function validate the registration screen.....
	public boolean validateRegistrationDetail(RegisterDataObject temp) {

		// ret starts as true and only the failure branches set it to false, so the passing path
		// needs no assignment.
		boolean ret = true;
		LogManager
				.getInstance()
				.writeToLog(2,
						"[ScreenValidator]:: start of validateRegistrationDetail(): ");
		try {
			// validation for varified password.
			if (Validate.validatePassword(temp._password)) {
				if (temp._password.equals(temp._confirmPassword)) {
					// validation for email id.
					if (Validate.validateEMail(temp._emailId)) {
						// The terms check runs only after password and email both pass, so a user
						// who skipped all three sees the password message first.
						if (!temp._termsCondition) {
							Validate.ERROR_MESSAGE = "Please accept terms and conditions.";
							ret = false;
							vListner.onValidationError(Validate.ERROR_MESSAGE);
						}
					} else {
						Validate.ERROR_MESSAGE = "Please Enter Valid Email ID.\n\nIt must consists of :-\n\n1.Only AlphaNumeric Values.\n2.Minimum 6 Character ";
						ret = false;
						vListner.onValidationError(Validate.ERROR_MESSAGE);
					}
				} else {
					Validate.ERROR_MESSAGE = "Please enter valid Password.\n\nIt must consists of :-\n\n1.Only AlphaNumeric Values.\n2.Minimum 6 Character and maximum 30 Characters.";
					ret = false;
					vListner.onValidationError(Validate.ERROR_MESSAGE);
				}

			} else {
				Validate.ERROR_MESSAGE = "Please enter valid Password.\n\nIt must consists of :-\n\n1.Only AlphaNumeric Values.\n2.Minimum 6 Character and maximum 30 Characters.";
				ret = false;
				vListner.onValidationError(Validate.ERROR_MESSAGE);

			}

		} catch (Exception e) {
			LogManager.getInstance().writeToLog(
					4,
					"[ScreenValidator]::   validateRegistrationDetail(): "
							+ e.toString());
		}
		LogManager
				.getInstance()
				.writeToLog(2,
						"[ScreenValidator]:: end of validateRegistrationDetail(): ");
		return ret;
	}

	// This function validate the Residential detail screen......
	public boolean validateResidentialDetail(ResidentialDetailDataObject temp) {
		boolean ret = false;
		LogManager.getInstance().writeToLog(2,
				"[ScreenValidator]:: start of validateResidentialDetail(): ");
		try {
			// The telephone counts as empty when it is "null" or "" in any case. Address, city,
			// state and postcode also pass when empty.
			if (Validate.validatePhoneNumber(temp._resTelephone)
					|| (temp._resTelephone.equalsIgnoreCase("null")
							|| temp._resTelephone.equalsIgnoreCase(""))) {

				if (Validate.validateAddressField(temp._resAddress)
						|| ((temp._resAddress.length() == 0) || temp._resAddress == null)) {

					if (Validate.validateCityStateField(temp._resCity,
							0)
							|| ((temp._resCity.length() == 0) || temp._resCity == null)) {

						if (Validate.validateCityStateField(temp._resState,
								1)
								|| ((temp._resState.length() == 0) || temp._resState == null)) {

							// Country has no empty bypass and must pass validateCountry. It is
							// checked before the postcode, whereas the employer screen checks
							// postcode first, so the order decides which message the user sees.
							if (Validate.validateCountry(temp._resCountry)) {
								if (Validate.validatePincode(temp._resPostCode)
										|| ((temp._resPostCode.length() == 0) || temp._resPostCode == null)) {
									// At least one of the six fields must be non-empty. Otherwise
									// the at-least-one-field message is reported, even though
									// every individual check has passed.
									if ( ((temp._resTelephone.length() != 0) && temp._resTelephone != null)
											|| ((temp._resAddress.length() != 0) && temp._resAddress != null)
											|| ((temp._resCity.length() != 0) && temp._resCity != null)
											|| ((temp._resState.length() != 0) && temp._resState != null)
											|| ((temp._resPostCode.length() != 0) && temp._resPostCode != null)
											|| ((temp._resCountry.length() != 0) && temp._resCountry != null)) {
										ret = true;
									} else {
										Validate.ERROR_MESSAGE = "Please enter atleast one field.";
										ret = false;
										vListner.onValidationError(Validate.ERROR_MESSAGE);
									}
								} else {
									Validate.ERROR_MESSAGE = "Please enter valid Pin.\n\nIt must consists of :-\n\n1.Only AlphaNumeric Values.\n2.~ ^ | = should not be allowed";
									ret = false;
									vListner.onValidationError(Validate.ERROR_MESSAGE);
								}

							} else {
								Validate.ERROR_MESSAGE = "Please enter valid Country.\n";
								ret = false;
								vListner.onValidationError(Validate.ERROR_MESSAGE);
							}
						} else {
							Validate.ERROR_MESSAGE = "Please enter valid State.\n\nIt must consists of :-\n\n1.Only Characters.\n2.Range 30 Characters. ";
							ret = false;
							vListner.onValidationError(Validate.ERROR_MESSAGE);
						}
					} else {
						Validate.ERROR_MESSAGE = "Please enter valid City.\n\n1.Should not accept special characters like ~ | ^.\n2.Should not accept More than 30 characters.\n3.Should not accept only spaces.";
						ret = false;
						vListner.onValidationError(Validate.ERROR_MESSAGE);
					}
				} else {
					Validate.ERROR_MESSAGE = "Please enter valid Address.\n\nIt must consists of :-\n\n1.Only AlphaNumeric Values.";
					ret = false;
					vListner.onValidationError(Validate.ERROR_MESSAGE);
				}
			} else {
				Validate.ERROR_MESSAGE = "Please enter valid Mobile Number.\n\nIt must consists of :-\n\n1.Only Numeric Values.\n2.+ is append in Mobile number";
				ret = false;
				vListner.onValidationError(Validate.ERROR_MESSAGE);
			}

		} catch (Exception e) {
			LogManager.getInstance().writeToLog(
					4,
					"[ScreenValidator]::  validateResidentialDetail(): "
							+ e.toString());
		}
		LogManager.getInstance().writeToLog(2,
				"[ScreenValidator]:: end of validateResidentialDetail(): ");
		return ret;
	}

	// This function validate the Tell a friend screen..........
	public boolean validateTellAFriendScreen(TellAFriendDataObject temp) {
		LogManager.getInstance().writeToLog(2,
				"[ScreenValidator]:: start of validateTellAFriendScreen(): ");
		boolean ret = false;
		try {

			// validation for both mobile and email id are null.............
			if (((temp._mobile != null) && temp._mobile.length() != 0)
					|| ((temp._email != null) && temp._email.length() != 0)) {

				// validation for email id ...............
				if (((temp._mobile == null || temp._mobile.length() == 0)
						&& (temp._email != null) && temp._email.length() > 0)) {
					// Email alone is present, so only the email is validated.
					if (Validate.validateEMail(temp._email)) {
						ret = true;
					} else {
						Validate.ERROR_MESSAGE = "Please Enter Valid Email ID.\n\nIt must consists of :-\n\n1.Only AlphaNumeric Values.\n2.Minimum 6 Character ";
						ret = false;
						vListner.onValidationError(Validate.ERROR_MESSAGE);
					}

				}

				// validation for mobile number...............
				if (((temp._mobile != null) && (temp._mobile.length() > 0))
						&& (temp._email == null || temp._email.length() == 0)) {
					// Mobile alone is present, so only the mobile number is validated.
					if (Validate.validatePhoneNumber(temp._mobile)) {
						ret = true;
					} else {
						Validate.ERROR_MESSAGE = "Please enter valid Mobile Number.\n\nIt must consists of :-\n\n1.Only Numeric Values.\n2.+ is append in Mobile number";
						ret = false;
						vListner.onValidationError(Validate.ERROR_MESSAGE);
					}

				}

				// Both are present. The mobile is checked first, so when both are invalid the user
				// sees only the mobile message; the email is checked only after the mobile passes.
				if (((temp._mobile != null) && (temp._mobile.length() > 0))
						&& ((temp._email != null) && temp._email.length() > 0)) {
					if (Validate.validatePhoneNumber(temp._mobile)) {
						if (Validate.validateEMail(temp._email)) {
							ret = true;
						} else {
							Validate.ERROR_MESSAGE = "Please Enter Valid Email ID.\n\nIt must consists of :-\n\n1.Only AlphaNumeric Values.\n2.Minimum 6 Character ";
							ret = false;
							vListner.onValidationError(Validate.ERROR_MESSAGE);
						}
					} else {
						Validate.ERROR_MESSAGE = "Please enter valid Mobile Number.\n\nIt must consists of :-\n\n1.Only Numeric Values.\n2.+ is append in Mobile number";
						ret = false;
						vListner.onValidationError(Validate.ERROR_MESSAGE);
					}

				}

			} else {
				Validate.ERROR_MESSAGE = "Please enter either Mobile Number and Email ID or both.";
				ret = false;
				vListner.onValidationError(Validate.ERROR_MESSAGE);
			}

		} catch (Exception e) {
			LogManager.getInstance().writeToLog(
					4,
					"[ScreenValidator]::  validateTellAFriendScreen(): "
							+ e.toString());
		}
		LogManager.getInstance().writeToLog(2,
				"[ScreenValidator]:: end of validateTellAFriendScreen(): ");
		return ret;
	}

	// This function validate the Login Detail Screen......
	public boolean validateLoginDetail(LoginDetailDataObject temp) {
		boolean ret = false;
		LogManager.getInstance().writeToLog(2,
				"[ScreenValidator]:: start of validateLoginDetail(): ");
		try {

			// The email must pass validateEMail and then still be non-blank after trimming. The
			// password gets the same two checks. This rejects whitespace-only input even if the
			// validator accepts it, and the blank cases reuse the format messages.
			if (Validate.validateEMail(temp._emailId)) {
				if ((temp._emailId.trim().length()) != 0) {
					if (Validate.validatePassword(temp._password)) {
						if ((temp._password.trim().length()) != 0) {
							ret = true;
						} else {
							Validate.ERROR_MESSAGE = "Please enter valid Password.\n\nIt must consists of :-\n\n1.Only AlphaNumeric Values.\n2.Minimum 6 Character and maximum 30 Characters.";
							ret = false;
							vListner.onValidationError(Validate.ERROR_MESSAGE);
						}
					} else {
						Validate.ERROR_MESSAGE = "Please enter valid Password.\n\nIt must consists of :-\n\n1.Only AlphaNumeric Values.\n2.Minimum 6 Character and maximum 30 Characters.";
						ret = false;
						vListner.onValidationError(Validate.ERROR_MESSAGE);
					}
				} else {
					Validate.ERROR_MESSAGE = "Please Enter Valid Email ID.\n\nIt must consists of :-\n\n1.Only AlphaNumeric Values.\n2.Minimum 6 Character ";
					ret = false;
					vListner.onValidationError(Validate.ERROR_MESSAGE);
				}
			} else {
				Validate.ERROR_MESSAGE = "Please Enter Valid Email ID.\n\nIt must consists of :-\n\n1.Only AlphaNumeric Values.\n2.Minimum 6 Character ";
				ret = false;
				vListner.onValidationError(Validate.ERROR_MESSAGE);
			}

		} catch (Exception e) {
			LogManager.getInstance().writeToLog(
					4,
					"[ScreenValidator]::  validateLoginDetail(): "
							+ e.toString());
		}
		LogManager.getInstance().writeToLog(2,
				"[ScreenValidator]:: end of validateLoginDetail(): ");
		return ret;
	}

	// This function validates the mobile number and email of a single ERC......
	public boolean validateAErc(ErcDetailDataObject temp) {
		boolean ret = false;
		LogManager.getInstance().writeToLog(2,
				"[ScreenValidator]:: start of validateAErc(): ");
		try {
			// The mobile number is required and must pass validatePhoneNumber. The email is
			// optional: null or empty passes at 780, but any text given must pass validateEMail.
			if (temp._ercMobile != null
					&& Validate.validatePhoneNumber(temp._ercMobile)) {
				if (temp._ercMail != null && temp._ercMail.length() != 0) {
					if (Validate.validateEMail(temp._ercMail)) {
						ret = true;
					} else {
						// _ercPriority is appended so the user knows which ERC failed. For
						// priority 2 this message ends "for ERC 2", while the mobile message at
						// 783 begins "For erc 2".
						Validate.ERROR_MESSAGE = "Please Enter Valid Email ID.\n\nIt must consists of :-\n\n1.Only AlphaNumeric Values.\n2.Minimum 6 Character for ERC "+temp._ercPriority;
						ret = false;
						vListner.onValidationError(Validate.ERROR_MESSAGE);
					}

				} else {
					ret = true;
				}
			} else {
				Validate.ERROR_MESSAGE = "For erc "+temp._ercPriority+" Please enter valid Mobile Number.\n\nIt must consists of :-\n\n1.Only Numeric Values.\n2.+ is append in Mobile number";
				ret = false;
				vListner.onValidationError(Validate.ERROR_MESSAGE);
			}
		} catch (Exception e) {
			LogManager.getInstance()
					.writeToLog(
							4,
							"[ScreenValidator]:: validateAErc(): "
									+ e.toString());
		}
		LogManager.getInstance().writeToLog(2,
				"[ScreenValidator]:: end of validateAErc(): ");
		return ret;
	}
}
