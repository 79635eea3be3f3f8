/*
 * Holds value/string pairs from klic_stringval0, klic_stringval1, … up to the first missing index.
 * A pair whose value is not a number becomes the default string, appended last with value 0.
 * Lookups by value return the matching string, otherwise the default, otherwise the printed
 * number.
 */
import java.util.ArrayList;
import java.util.Properties;

public class DataStringValueArray {
    private ArrayList<String> listString=new ArrayList<String>();
    private ArrayList<Float> listValue=new ArrayList<Float>();
    boolean bDefaultString;

    public void LoadParameters(Properties properties, String klic) {
        String param;
        String defaultString="";
        int j=0;
        while ( (param=properties.getProperty(klic+"_stringval"+j)) != null) {
            ParamParser pp=new ParamParser(param);
            String value=pp.getString("value");
            String string=pp.getString("string");
            try {
                listValue.add(Float.valueOf(value));
                listString.add(string);
            } catch (NumberFormatException ex) {
                //neciselna hodnota = vychozi retezec
                defaultString=string;
            }  
            j++;
        }
        // An empty default string is treated as no default.
        if (!defaultString.isEmpty()) {
            bDefaultString=true;
            listValue.add(0.0f);
            listString.add(defaultString);
        }
    }

    public String getString(int i) {
        if (i<listString.size())
            return listString.get(i);
        else return "no init";
    }

    /**
     * Returns part ii of the string split at '#', so "a#b" with ii 1 gives "b"; a part out of
     * range gives an empty string.
     */
    public String getStringSub(int i,int ii) {
        String sub="";
        String[] splits=getString(i).split("#");
        if (ii<splits.length) {
            sub=splits[ii];
        }
        return sub;
    }

    public float getValue(int i) {
        if (i<listValue.size())
            return listValue.get(i);
        else return 0.0f;
    }

    public int getSize() {
        return listString.size();
    }

    /**
     * The default entry has a placeholder value of 0 and is left out here, so value lookups never
     * match it.
     */
    public int getSizeValue() {
        return getSize() - (bDefaultString?1:0);
    }

    public boolean IsDefaultString() {
        return bDefaultString;
    }

    public int getDefaultIndex() {
        if (!bDefaultString)
            return -1;
        else 
            return getSize()-1;
    }
    
    public String getDefaultString() {
        if (bDefaultString) {
            return getString(getDefaultIndex());
        }
        return null;
    }

    /**
     * index ciselne dvojice s hodnotou v, jinak -1
     */
    public int getIndexByValue(double v) {
        for (int i=0;i<getSizeValue();i++) {
            // Compared as float, so a double such as 0.1 matches the stored 0.1f.
            if (getValue(i)==(float)v) return i;
        }
        return -1;
    }

    /**
     * retezec dvojice s hodnotou v; bez shody vychozi retezec, jinak vytistena hodnota
     */
    public String getStringByValue(double v, DataFormatPrint dataFormatPrint) {
        int i=getIndexByValue(v);
        if (i>=0) return getString(i);
        if (bDefaultString) return getDefaultString();
        return dataFormatPrint.RealNaText(v);
    }
}
