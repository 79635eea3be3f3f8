/*
 * Holds a box position and size read from the x, y, w and h values of klic_box, defaulting to
 * 10,10 and 100×100 when the key or a value is absent.
 */
import java.awt.Dimension;
import java.awt.Point;
import java.util.NoSuchElementException;
import java.util.Properties;

public class DataPlacement {
    private Point point=new Point(10,10);
    private Dimension dimension=new Dimension(100,100);

    public void LoadParameters(Properties properties, String klic) {
        String param="nenalezeno";
        try {
            param=properties.getProperty(klic+"_box");
            if (param!=null) {
                ParamParser pp=new ParamParser(param);
                point.x=pp.getValue("x",10);
                point.y=pp.getValue("y",10);
                dimension.height=pp.getValue("h",100);
                dimension.width=pp.getValue("w",100);
            }
        } catch (NoSuchElementException ex) {
            System.out.println("Neplatny format vstupnich dat prvku box zony: "+klic+" - "+param);
        }
    }

    /**
     * Returns the internal Point itself, so changes made by the caller move this box; getDimension
     * works the same way.
     */
    public Point getPosition() {
        return point;
    }  

    public Dimension getDimension() {
        return dimension;
    }

    public void setDimension(int width,int height) {
          dimension.width=width;
          dimension.height=height;

    }

}//DataPlacement
