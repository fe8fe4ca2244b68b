package hik.common.hui.list.widget.intf;

 /**  
 * @ClassName: State  
 * @Description: 加载布局状态枚举  
 */  
public enum State{
    Normal, NoMore, Loading
}
