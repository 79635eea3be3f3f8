/*
 * Reads strings from keys string0, string1, … inside the klic_strings parameter, stopping at the
 * first missing index. An index outside the list returns "no init" as text, or 0.0 as a number.
 */
import java.util.ArrayList;
import java.util.Properties;

public class DataStringArray {
    private ArrayList<String> listString=new ArrayList<String>();

    public void LoadParameters(Properties properties, String klic) {
        String param;
        int j=0;
        param=properties.getProperty(klic+"_strings");
        if (param==null)
            return;
        ParamParser pp=new ParamParser(param);
        // The list is never cleared, so calling the method again appends to it.
        while (pp.isParamExists("string"+j)) {
            String string=pp.getString("string"+j);
            listString.add(string);
            j++;
        }
    }

    public String getString(int i) {
        if (i<listString.size())
            return listString.get(i);
        else return "no init";
    }

    public double getReal(int i) {
        if (i<listString.size())
        {
            double dbl;
            try {
                dbl=Double.valueOf(listString.get(i));
            }
            catch (Exception ex) {
                // Text that does not parse as a number is read as 0.0.
                dbl=0.0;
            }
            return dbl;
        }
        else return 0.0;
    }

    public int getSize() {
        return listString.size();
    }

}//DataStringArray
