/**
 * Plain holder for an SMS option's label, code and number strings.
 */
public final class SmsPlan {

	public String label;
	public String code;
	public String number;
}
