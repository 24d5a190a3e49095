package Blasting.goodteam.cn.block;

/**
 * Extra behaviour for special blocks: an effect that runs on the board, plus its flow animation.
 */
public interface Attachment
{
    /// <summary>
    /// 执行附加块
    /// </summary>
    /// <param name="args">执行参数</param>
    /// <returns>执行结果</returns>
    public boolean DoAttchment(Object... args);

    /// <summary>
    /// 显示附加
    /// </summary>
    public void ShowFlow();
}
