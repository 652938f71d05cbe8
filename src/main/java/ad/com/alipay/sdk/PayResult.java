package ad.com.alipay.sdk;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The payment result text "resultStatus={9000};memo={...};result={...}" split into its fields;
 * a field that is absent reads as null.
 */
public class PayResult {
    // A value runs to the "}" that ends the text or comes right before the next field.
    private static final Pattern FIELD = Pattern.compile(
            "(resultStatus|memo|result)=\\{(.*?)\\}(?=;(?:resultStatus|memo|result)=\\{|$)", Pattern.DOTALL);

    private String resultStatus;
    private String result;

    /**
     * A null text leaves both fields null. Fields may come in any order; memo is matched but not
     * kept, and a field that repeats keeps its last value.
     */
    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        Matcher m = FIELD.matcher(rawResult);
        while (m.find()) {
            if (m.group(1).equals("resultStatus")) {
                resultStatus = m.group(2);
            } else if (m.group(1).equals("result")) {
                result = m.group(2);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
