/**
 * Jedna hodnota datoveho kanalu v realnem tvaru.
 */
public class REAL {
	double realvalue;
	boolean valid;       //hodnota je platna
	boolean done;        //zpracovani skoncilo
	/**
	 * Empty by default, so a valid value carries no error text.
	 */
	String errmessage = "";
}
