/*
 * Checks a survey answer typed into a text field against the question's length rule, then its
 * value rule, then its decimal-place rule, and shows a message on the input layout for the first
 * rule that fails. `validated` is the entry point. It picks the comparison value for the value
 * rule: a literal, a range, or the stored answer to another question, which
 * `getValidationQuestionResponseValue` reads from the local database in offline or online form.
 * Each rule method returns true when the rule's parameter is empty or its operator is not
 * recognised, so an unconfigured rule never blocks the answer.
 */
package com.jalmevio.surveys.utility;

import android.content.Context;
import android.util.Log;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.jalmevio.surveys.R;
import com.jalmevio.surveys.model.FlaggedResponse;
import com.jalmevio.surveys.model.Question;
import com.jalmevio.surveys.model.Response;
import com.jalmevio.surveys.model.data.local.Database;

/**
 * Validation utility class
 */

public class ValidationUtils {

    /**
     * Validation result
     *
     * @param inputField  : input to be validated
     * @param question    : question object
     * @param et          : edit text
     * @param context     : context
     * @param offlineMode : is in offline mode
     * @param surveyId    : survey Id
     * @param phoneNumber : logged in phone number
     * @return true if validated else false
     */
    public static boolean validated(TextInputLayout inputField, Question question, EditText et, Context context, boolean offlineMode, int surveyId, int phoneNumber) {
        // Starts true so a question whose length, value and decimal settings are all zero passes
        // without any check.
        boolean validated = true;

        // An operator of 0 means no length rule. A rule that is set runs first, and the stages
        // after it run only if it passed, so only the first failing stage writes its error.
        if (question.getLengthOperator() != 0)
            validated = lengthValidation(inputField, et, question, context, question.getLengthOperator(), question.getLengthParameter());

        if (validated) {
            if (question.getValueOperator() != 0) {
                String value;
                // Range operators take the "floor,ceil" string from the value parameter. Every
                // other operator compares against a single value from the question value
                // parameter.
                if (question.getValueOperator() == StaticVariables.BETWEEN || question.getValueOperator() == StaticVariables.NOT_BETWEEN) {
                    value = question.getValueParameter();
                } else {
                    // An "N" prefix marks a literal. Every "N" is removed and the rest is trimmed,
                    // so "N12" becomes "12".
                    if (question.getQuestionValueParameter().startsWith("N")) {
                        value = question.getQuestionValueParameter().replace("N", "").trim();
                    } else {
                        // Any other parameter is parsed as a question id, and the stored answer to
                        // that question becomes the comparison value. If no answer is stored, this
                        // gives an empty string, and `valueValidation` then passes.
                        value = getValidationQuestionResponseValue(context, question.getQuestionValueParameter(), offlineMode, phoneNumber, surveyId);
                    }
                }

                // The value rule sees the raw text as typed, before the decimal stage below
                // reformats it.
                validated = valueValidation(inputField, et, question, context, question.getValueOperator(), value);
            }
        }
        if (validated) {
            // Runs last because it can rewrite the field's text with a formatted number. It only
            // runs when the earlier stages passed.
            if (question.getDecimalPlace() != 0) {
                validated = decimalPlaceValidation(inputField, et, question, context, question.getDecimalPlace());
            }
        }
        return validated;
    }

    /**
     * Length validation
     *
     * @param inputField : input field
     * @param et         : edit text
     * @param question   : question object
     * @param context    : context
     * @param operator   : operator position
     * @param param      : length parameter
     * @return true if validated else false
     */
    public static boolean lengthValidation(TextInputLayout inputField, EditText et, Question question, Context context, int operator, String param) {
        // An instance is built from the context before the static length helpers are called. The
        // object itself is not kept.
        new StaticVariables(context);
        boolean lengthValid = false;
        // An empty parameter means no length rule and returns true. A non-numeric parameter makes
        // `Integer.parseInt` throw, and that exception is not caught here, so it reaches the
        // caller.
        if (!param.isEmpty()) {
            switch (operator) {

                case StaticVariables.EQUAL_TO:
                    if (!StaticVariables.textLengthEqualTo(et.getText().toString(), Integer.parseInt(param))) {
                        // The message is built from resource strings around the parameter: the
                        // "equal to" text, the number, then the "characters long" text.
                        inputField.setError(context.getResources().getString(R.string.length_equal_to) + " " + param + " " + context.getResources().getString(R.string.characters_long));
                        lengthValid = false;
                    } else {
                        lengthValid = true;
                    }
                    break;

                case StaticVariables.LESS_THAN:
                    if (!StaticVariables.textLengthLessThan(et.getText().toString(), Integer.parseInt(param))) {
                        inputField.setError(context.getResources().getString(R.string.length_less_than) + " " + param + " " + context.getResources().getString(R.string.characters_long));
                        lengthValid = false;
                    } else {
                        lengthValid = true;
                    }
                    break;

                case StaticVariables.GREATER_THAN:
                    if (!StaticVariables.textLengthGreaterThan(et.getText().toString(), Integer.parseInt(param))) {
                        inputField.setError(context.getResources().getString(R.string.length_greater_than) + " " + param + " " + context.getResources().getString(R.string.characters_long));
                        lengthValid = false;
                    } else {
                        lengthValid = true;
                    }
                    break;

                case StaticVariables.NOT_EQUAL_TO:
                    if (!StaticVariables.textLengthNotEqualTo(et.getText().toString(), Integer.parseInt(param))) {
                        inputField.setError(context.getResources().getString(R.string.length_not_equal_to) + " " + param + " " + context.getResources().getString(R.string.characters_long));
                        lengthValid = false;
                    } else {
                        lengthValid = true;
                    }
                    break;

                case StaticVariables.BETWEEN:
                    // The parameter must hold two comma-separated integers. For example, "3,10"
                    // gives floor 3 and ceil 10, and a missing second part throws
                    // `ArrayIndexOutOfBoundsException`.
                    int floor = Integer.parseInt(param.split(",")[0]);
                    int ceil = Integer.parseInt(param.split(",")[1]);
                    if (!StaticVariables.textLengthBetween(et.getText().toString(), floor, ceil)) {
                        inputField.setError(context.getResources().getString(R.string.length_between) + " " + floor + " " + context.getResources().getString(R.string.and) + " " + ceil + " " + context.getResources().getString(R.string.characters_long));
                        lengthValid = false;
                    } else {
                        lengthValid = true;
                    }
                    break;

                case StaticVariables.NOT_BETWEEN:
                    floor = Integer.parseInt(param.split(",")[0]);
                    ceil = Integer.parseInt(param.split(",")[1]);
                    if (!StaticVariables.textLengthNotBetween(et.getText().toString(), floor, ceil)) {
                        inputField.setError(context.getResources().getString(R.string.length_not_between) + " " + floor + " " + context.getResources().getString(R.string.and) + " " + ceil + " " + context.getResources().getString(R.string.characters_long));
                        lengthValid = false;
                    } else {
                        lengthValid = true;
                    }
                    break;

                // An operator code outside the six handled ones counts as passing.
                default:
                    lengthValid = true;
                    break;
            }
        } else {
            lengthValid = true;
        }
        return lengthValid;
    }

    /**
     * Value validation
     *
     * @param inputField : input field
     * @param et         : edit text
     * @param question   : question object
     * @param context    : context
     * @param operator   : operator position
     * @param param      : parameter to validate
     * @return true if validated else false
     */
    public static boolean valueValidation(TextInputLayout inputField, EditText et, Question question, Context context, int operator, String param) {
        new StaticVariables(context);
        boolean valid;

        // An empty parameter, such as a referenced question with no stored answer, passes.
        // Otherwise `valid` starts true and only a failed check sets it false.
        if (!param.isEmpty()) {
            valid = true;
            switch (operator) {

                case StaticVariables.EQUAL_TO:
                    // The equality operators go through text helpers and skip the empty-input
                    // check and number parsing that the ordering and range operators do.
                    if (!StaticVariables.textEqualTo(et.getText().toString(), param)) {
                        inputField.setError(context.getResources().getString(R.string.value_equal_to) + " " + param);
                        valid = false;
                    }
                    break;

                case StaticVariables.LESS_THAN:
                    // Empty input fails the numeric operators but sets no error message on the
                    // field.
                    if (!et.getText().toString().isEmpty()) {
                        // A non-numeric parameter or input throws `NumberFormatException`, which
                        // is not caught in this method.
                        double ceil = Double.parseDouble(param);

                        if (!StaticVariables.numberLessThan(Double.parseDouble(et.getText().toString()), ceil)) {
                            inputField.setError(context.getResources().getString(R.string.value_less_than) + " " + param);
                            valid = false;
                        }
                    } else {
                        valid = false;
                    }

                    break;

                case StaticVariables.GREATER_THAN:
                    if (!et.getText().toString().isEmpty()) {
                        double floor = Double.parseDouble(param);
                        if (!StaticVariables.numberGreaterThan(Double.parseDouble(et.getText().toString()), floor)) {
                            inputField.setError(context.getResources().getString(R.string.value_greater_than) + " " + param);
                            valid = false;
                        }
                    } else {
                        valid = false;
                    }
                    break;

                case StaticVariables.NOT_EQUAL_TO:
                    if (!StaticVariables.textNotEqualTo(et.getText().toString(), param)) {
                        inputField.setError(context.getResources().getString(R.string.value_not_equal_to) + " " + param);
                        valid = false;
                    }
                    break;

                case StaticVariables.BETWEEN:
                    if (!et.getText().toString().isEmpty()) {
                        // With parameter "1,5" and input "3", floor2 is 1.0 and ceil2 is 5.0. The
                        // error message shows the raw text halves "1" and "5", not the parsed
                        // doubles.
                        double floor2 = Double.parseDouble(param.split(",")[0]);
                        double ceil2 = Double.parseDouble(param.split(",")[1]);
                        Log.d("Survey", "Floor : " + floor2);
                        Log.d("Survey", "Ceil : " + ceil2);
                        if (!StaticVariables.numberBetween(Double.parseDouble(et.getText().toString()), floor2, ceil2)) {
                            inputField.setError(context.getResources().getString(R.string.value_between) + " " + param.split(",")[0] + " " + context.getResources().getString(R.string.and) + " " + param.split(",")[1]);
                            valid = false;
                        }
                    } else {
                        valid = false;
                    }
                    break;

                case StaticVariables.NOT_BETWEEN:
                    if (!et.getText().toString().isEmpty()) {
                        double floor2 = Double.parseDouble(param.split(",")[0]);
                        double ceil2 = Double.parseDouble(param.split(",")[1]);
                        Log.d("Survey", "Floor : " + floor2);
                        Log.d("Survey", "Ceil : " + ceil2);
                        if (!StaticVariables.numberNotBetween(Double.parseDouble(et.getText().toString()), floor2, ceil2)) {
                            inputField.setError(context.getResources().getString(R.string.value_not_between) + " " + param.split(",")[0] + " " + context.getResources().getString(R.string.and) + " " + param.split(",")[1]);
                            valid = false;
                        }
                    } else {
                        valid = false;
                    }
                    break;

                // An unrecognised operator leaves the answer valid.
                default:
                    valid = true;
                    break;
            }
        } else {
            valid = true;
        }
        return valid;
    }

    /**
     * Decimal Place validation checker
     *
     * @param inputField    : Input field
     * @param editText      : Response edit text
     * @param question      : Question object
     * @param context       : Context
     * @param decimalPlaces : decimal places for validation
     * @return true or false
     */
    public static boolean decimalPlaceValidation(TextInputLayout inputField, EditText editText, Question question, Context context, int decimalPlaces) {
        // Returns false only when formatting throws. A question of any other number type, or an
        // empty field, passes untouched.
        boolean valid;
        try {
            // Only decimal number questions (type 9) are formatted
            if (question.getNumberTypeId() == 9) {
                if (!editText.getText().toString().isEmpty()) {
                    // A comma decimal separator becomes a dot before formatting, so "3,5" is
                    // handed on as "3.5".
                    String value = editText.getText().toString().trim().replace(",", ".");
                    value = StaticVariables.formatDecimalValue(value, decimalPlaces);
                    // The formatted value replaces what the user typed, so later reads of the
                    // field see the formatted text.
                    editText.setText(value);
                }
            }
            valid = true;
        } catch (Exception e) {
            // Any exception from the read, format or set steps shows this fixed English message
            // instead of a resource string.
            inputField.setError("Please provide a valid decimal input");
            valid = false;
        }
        return valid;
    }

    /**
     * Fetch original response of question which is used to make validation
     *
     * @param context     : Context
     * @param questionId  : question's id
     * @param offlineMode is app in offlineMode
     * @param phoneNumber logged in user phone number
     * @param surveyId    Current Survey Id
     * @return validation value
     */
    public static String getValidationQuestionResponseValue(Context context, String questionId, boolean offlineMode, int phoneNumber, int surveyId) {
        // Stays empty when no stored answer is found. The caller treats an empty value as "no
        // value rule".
        String value = "";

        Database db = new Database(context);
        db.open();

        // Offline mode reads a flagged response keyed by phone number, survey and question. Online
        // mode reads a response keyed by phone number and question only, without the survey id.
        if (offlineMode) {
            // `questionId` must be numeric, or `Integer.parseInt` throws `NumberFormatException`
            // to the caller.
            FlaggedResponse response = db.getFlaggedResponse(phoneNumber, surveyId, Integer.parseInt(questionId));
            if (response != null) {
                value = response.getResponseValue();
            }
        } else {
            Response response = db.getResponse(phoneNumber, Integer.parseInt(questionId), false);
            if (response != null) {
                value = response.getReponseValue();
            }
        }

        return value;
    }
}
