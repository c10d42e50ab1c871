// Stand-in for the EditCard library's EditCard (no registry serves the library).
package morxander.editcard;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A text field for a payment card number, which can tell the number typed (digits only) and
 * whether it is a valid card number.
 */
public class EditCard extends AppCompatEditText {

    public EditCard(Context context) {
        super(context);
    }

    public EditCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The digits typed, without spaces or other separators.
     */
    public String getCardNumber() {
        return getText() == null ? "" : getText().toString().replaceAll("[^0-9]", "");
    }

    /**
     * True for 12 to 19 digits that pass the Luhn check digit test.
     */
    public boolean isValid() {
        String number = getCardNumber();
        if (number.length() < 12 || number.length() > 19) {
            return false;
        }
        int sum = 0;
        boolean doubled = false;
        for (int i = number.length() - 1; i >= 0; i--) {
            int digit = number.charAt(i) - '0';
            if (doubled) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
            doubled = !doubled;
        }
        return sum % 10 == 0;
    }
}
